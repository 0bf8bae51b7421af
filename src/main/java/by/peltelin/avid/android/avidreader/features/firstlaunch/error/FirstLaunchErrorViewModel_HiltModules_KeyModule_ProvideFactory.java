/*
 * Serves KeyModule.provide() as a stateless Dagger Factory. Both get() and the static provide()
 * return the key string after Preconditions.checkNotNullFromProvides, which throws on a null
 * result.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FirstLaunchErrorViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: class initialization builds the one shared instance lazily, on the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
