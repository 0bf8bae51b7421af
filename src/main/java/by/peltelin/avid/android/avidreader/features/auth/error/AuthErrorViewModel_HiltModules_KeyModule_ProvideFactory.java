/*
 * Exposes KeyModule's class-name string as a Dagger Factory. The stateless instance is shared
 * through a holder class, and get() delegates to the static provide().
 */
package by.peltelin.avid.android.avidreader.features.auth.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null instead of its string.
    return Preconditions.checkNotNullFromProvides(AuthErrorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
