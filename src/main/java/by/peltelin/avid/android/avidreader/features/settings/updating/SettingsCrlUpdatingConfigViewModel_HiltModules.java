/*
 * Registers SettingsCrlUpdatingConfigViewModel with Hilt's ViewModel lookup through two Dagger
 * modules. BindsModule binds the ViewModel into a map of ViewModel keyed by string, and KeyModule
 * contributes the same key string to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsCrlUpdatingConfigViewModel_HiltModules {
  private SettingsCrlUpdatingConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key equals the text that KeyModule.provide returns. Keep the two identical so the
     * set entry and the map entry name the same ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel")
    public abstract ViewModel binds(SettingsCrlUpdatingConfigViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel";
    }
  }
}
