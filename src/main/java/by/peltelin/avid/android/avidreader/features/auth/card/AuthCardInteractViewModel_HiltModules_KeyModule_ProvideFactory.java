/*
 * Supplies KeyModule's class-name string as a Dagger Factory. create() returns one shared instance
 * held in a lazily loaded holder class, and both get() and provide() return the module's string
 * after a null check.
 */
package by.peltelin.avid.android.avidreader.features.auth.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide() ever returns
    // null.
    return Preconditions.checkNotNullFromProvides(AuthCardInteractViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
