/*
 * Registers AddCardErrorViewModel with Hilt through two Dagger modules. KeyModule adds the class's
 * fully qualified name to a set of strings, and BindsModule puts the view model into a ViewModel
 * map under that same string.
 */
package by.peltelin.avid.android.avidreader.features.adding.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddCardErrorViewModel_HiltModules {
  /**
   * The constructor is private, so this holder class is never instantiated and serves only to
   * group the two modules.
   */
  private AddCardErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel")
    public abstract ViewModel binds(AddCardErrorViewModel vm);
  }
}
