/*
 * Serves the string from AddCardSavePinViewModel_HiltModules.KeyModule as a Dagger Factory. create
 * returns a single shared instance, and get and provide both delegate to KeyModule.provide.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the module yields null, so the set never receives a
    // null entry from this factory.
    return Preconditions.checkNotNullFromProvides(AddCardSavePinViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
