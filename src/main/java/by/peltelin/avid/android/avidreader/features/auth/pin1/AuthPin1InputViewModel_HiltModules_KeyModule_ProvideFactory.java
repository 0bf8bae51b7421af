/*
 * Exposes KeyModule.provide as a Factory<String> backed by one shared, stateless factory instance.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide returns null, which the constant string prevents.
    return Preconditions.checkNotNullFromProvides(AuthPin1InputViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized lazily on the first call to create, and JVM class loading guarantees that exactly
   * one INSTANCE is built, even across threads.
   */
  private static final class InstanceHolder {
    private static final AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
