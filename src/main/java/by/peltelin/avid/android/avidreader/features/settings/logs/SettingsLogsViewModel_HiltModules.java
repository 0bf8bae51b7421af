/*
 * Registers SettingsLogsViewModel with Dagger multibindings. BindsModule maps it as a ViewModel
 * under its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.settings.logs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsLogsViewModel_HiltModules {
  private SettingsLogsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay equal to the string from KeyModule.provide, so that the set entry and
     * the map entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel")
    public abstract ViewModel binds(SettingsLogsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel";
    }
  }
}
