/*
 * Supplies the SignBiometricViewModel key string as a Dagger Factory of String by delegating to
 * KeyModule.provide.
 */
package by.peltelin.avid.android.avidreader.features.sign.biometry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide yields null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(SignBiometricViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the one stateless instance lazily, on the first call to create, and
   * class initialisation keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
