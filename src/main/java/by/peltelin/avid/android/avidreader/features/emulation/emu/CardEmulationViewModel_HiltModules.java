/*
 * Registers CardEmulationViewModel with Hilt through two Dagger modules. BindsModule adds the view
 * model to a map of ViewModel bindings, keyed by its fully qualified class name. KeyModule adds
 * that same name to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.emulation.emu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CardEmulationViewModel_HiltModules {
  private CardEmulationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide() exactly, because both entries
     * name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel")
    public abstract ViewModel binds(CardEmulationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel";
    }
  }
}
