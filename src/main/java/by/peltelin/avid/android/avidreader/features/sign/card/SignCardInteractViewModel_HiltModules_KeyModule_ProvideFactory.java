/*
 * Supplies KeyModule's key string to Dagger. create() returns a single instance from a holder
 * class that the JVM initializes lazily, once. get() and provide() return KeyModule's literal
 * after a null check that throws on null.
 */
package by.peltelin.avid.android.avidreader.features.sign.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignCardInteractViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
