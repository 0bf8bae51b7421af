/*
 * Serves the string from AddCardErrorViewModel_HiltModules.KeyModule as a Dagger Factory. create
 * returns one shared instance, and both get and provide delegate to KeyModule.provide.
 */
package by.peltelin.avid.android.avidreader.features.adding.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a caller either gets
    // the non-null class name or an exception.
    return Preconditions.checkNotNullFromProvides(AddCardErrorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
