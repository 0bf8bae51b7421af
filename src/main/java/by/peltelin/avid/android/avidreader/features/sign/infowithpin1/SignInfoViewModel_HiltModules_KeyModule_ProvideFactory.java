/*
 * Exposes KeyModule's class-name string as a Dagger Factory through one stateless instance, which
 * InstanceHolder creates the first time create() runs.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provides method returns null. KeyModule returns a constant literal, so this
    // check always passes.
    return Preconditions.checkNotNullFromProvides(SignInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
