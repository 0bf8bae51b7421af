/*
 * Exposes the card-delete view model key from KeyModule as a Factory of String, through one shared
 * factory instance. Both get and provide call KeyModule.provide, and a null result throws a
 * NullPointerException from Dagger's precondition check.
 */
package by.peltelin.avid.android.avidreader.features.settings.delete;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingsCardDeleteViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create first reaches this holder class, relying on Java's lazy
   * class initialisation.
   */
  private static final class InstanceHolder {
    private static final SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
