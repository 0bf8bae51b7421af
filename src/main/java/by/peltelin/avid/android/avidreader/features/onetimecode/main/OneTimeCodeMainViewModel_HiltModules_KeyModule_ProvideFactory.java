/*
 * Dagger factory for KeyModule.provide(). Both get() and the static provide() return the ViewModel
 * key string after a null check, and create() hands out one shared instance held by a lazily
 * loaded holder class.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null.
    // A string literal never does, so this passes through unchanged.
    return Preconditions.checkNotNullFromProvides(OneTimeCodeMainViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this nested class on its first access in create(), which gives a lazily
   * created, thread-safe singleton without locking.
   */
  private static final class InstanceHolder {
    private static final OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
