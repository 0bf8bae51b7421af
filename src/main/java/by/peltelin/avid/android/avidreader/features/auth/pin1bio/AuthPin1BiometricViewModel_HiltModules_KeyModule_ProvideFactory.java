/*
 * Supplies the pin1bio view model's key string through one shared factory, whose provide() checks
 * the KeyModule result for null.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuthPin1BiometricViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it, and class
   * initialization makes that creation happen only once.
   */
  private static final class InstanceHolder {
    private static final AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
