/*
 * Supplies the SettingsCrlUpdatingConfigViewModel key string as a Dagger Factory of String by
 * forwarding to KeyModule.provide.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when provide returns null, so callers of get or provide can
    // rely on a non-null key.
    return Preconditions.checkNotNullFromProvides(SettingsCrlUpdatingConfigViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom builds the single stateless factory lazily, the first time create runs, under
   * the JVM's class-initialisation locking.
   */
  private static final class InstanceHolder {
    private static final SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
