/*
 * Supplies the SettingsStorePinViewModel key string as a Dagger Factory of String by delegating to
 * KeyModule.provide.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(SettingsStorePinViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the one stateless instance on first use of create, and class
   * initialisation makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
