/*
 * Exposes the string from AddCardPinInputViewModel_HiltModules.KeyModule as a Dagger Factory.
 * create hands out one shared instance, and both get and provide return KeyModule.provide after a
 * null check.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddCardPinInputViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class is loaded only on the first create call, which sets INSTANCE once. The
   * factory has no fields, so one object serves every caller.
   */
  private static final class InstanceHolder {
    private static final AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
