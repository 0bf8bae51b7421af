/*
 * Makes AddCardPinInputViewModel known to Hilt through two Dagger modules. KeyModule contributes
 * the class's fully qualified name to a string set, and BindsModule enters the view model into a
 * ViewModel map keyed by the identical string.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddCardPinInputViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two modules and is never
   * instantiated.
   */
  private AddCardPinInputViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel")
    public abstract ViewModel binds(AddCardPinInputViewModel vm);
  }
}
