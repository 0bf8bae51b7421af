/*
 * Serves KeyModule's class-name string as a Dagger Factory. create() hands out one lazily created
 * shared instance, and get() returns the string through the null-checked provide().
 */
package by.peltelin.avid.android.avidreader.features.auth.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() yields null rather than its class-name
    // literal.
    return Preconditions.checkNotNullFromProvides(AuthInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
