/*
 * Hands KeyModule's key string for SignErrorViewModel to Dagger. One factory instance is created
 * lazily by the holder class and reused by create(). get() and provide() return the literal after
 * checkNotNullFromProvides, which throws on null.
 */
package by.peltelin.avid.android.avidreader.features.sign.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignErrorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
