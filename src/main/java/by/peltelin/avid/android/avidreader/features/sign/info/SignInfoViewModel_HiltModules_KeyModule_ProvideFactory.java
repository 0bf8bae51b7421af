/*
 * Provides KeyModule's SignInfoViewModel key string to Dagger. create() always returns the one
 * instance built lazily by the holder class. get() and provide() return the literal through
 * checkNotNullFromProvides, which throws if the value is null.
 */
package by.peltelin.avid.android.avidreader.features.sign.info;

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
    return Preconditions.checkNotNullFromProvides(SignInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
