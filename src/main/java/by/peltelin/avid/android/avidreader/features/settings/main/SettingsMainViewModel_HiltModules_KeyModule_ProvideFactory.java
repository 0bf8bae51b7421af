/*
 * Exposes KeyModule.provide as a Dagger factory for the main settings view model's key string,
 * shared as one stateless instance.
 */
package by.peltelin.avid.android.avidreader.features.settings.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first create call, so the single instance is built
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide returned null, checkNotNullFromProvides would throw here instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(SettingsMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
