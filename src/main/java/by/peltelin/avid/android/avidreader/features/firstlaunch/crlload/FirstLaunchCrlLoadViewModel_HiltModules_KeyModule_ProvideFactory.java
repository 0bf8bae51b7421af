/*
 * Wraps KeyModule.provide() as a single stateless Dagger Factory. Both get() and provide() return
 * the key string after Preconditions.checkNotNullFromProvides, which throws if the string is null.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.crlload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FirstLaunchCrlLoadViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the shared instance is created on the first use of create(), and only once.
   */
  private static final class InstanceHolder {
    private static final FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
