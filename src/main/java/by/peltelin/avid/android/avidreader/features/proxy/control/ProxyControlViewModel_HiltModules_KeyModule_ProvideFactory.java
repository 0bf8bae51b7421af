/*
 * Dagger factory around KeyModule.provide(). get() and the static provide() return the
 * null-checked key string, and create() returns a single instance kept in a lazily loaded holder
 * class.
 */
package by.peltelin.avid.android.avidreader.features.proxy.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the @Provides method returned null. A literal is never
    // null, so the key is returned as is.
    return Preconditions.checkNotNullFromProvides(ProxyControlViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, when create()
   * first touches this class.
   */
  private static final class InstanceHolder {
    private static final ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
