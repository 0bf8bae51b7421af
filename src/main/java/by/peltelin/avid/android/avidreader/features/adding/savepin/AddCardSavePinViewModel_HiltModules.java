/*
 * Registers AddCardSavePinViewModel with Hilt through two Dagger modules. KeyModule adds the
 * class's fully qualified name to a set of strings, and BindsModule places the view model in a
 * ViewModel map under the same string.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddCardSavePinViewModel_HiltModules {
  /**
   * The constructor is private because this class only groups the two modules and is never
   * instantiated.
   */
  private AddCardSavePinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel")
    public abstract ViewModel binds(AddCardSavePinViewModel vm);
  }
}
