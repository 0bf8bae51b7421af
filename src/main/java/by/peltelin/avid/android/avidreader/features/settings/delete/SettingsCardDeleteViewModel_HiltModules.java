/*
 * Registers SettingsCardDeleteViewModel with Hilt through two Dagger modules. BindsModule enters
 * the view model into a map of ViewModel bindings under its fully qualified class name. KeyModule
 * contributes the same name to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.settings.delete;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsCardDeleteViewModel_HiltModules {
  private SettingsCardDeleteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel")
    public abstract ViewModel binds(SettingsCardDeleteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule character for character, so the set and the map
      // refer to the same entry.
      return "by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel";
    }
  }
}
