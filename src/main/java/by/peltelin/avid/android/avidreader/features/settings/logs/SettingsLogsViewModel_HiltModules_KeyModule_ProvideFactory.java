/*
 * Exposes KeyModule.provide as a Dagger factory for the view model's key string, shared as one
 * stateless instance.
 */
package by.peltelin.avid.android.avidreader.features.settings.logs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first create call, so the single instance is built
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide returned null, checkNotNullFromProvides would throw here instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(SettingsLogsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
