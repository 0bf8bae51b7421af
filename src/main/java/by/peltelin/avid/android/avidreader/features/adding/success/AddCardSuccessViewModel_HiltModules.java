/*
 * Makes AddCardSuccessViewModel known to Hilt through two Dagger modules. KeyModule contributes
 * the class's fully qualified name to a string set, and BindsModule enters the view model into a
 * ViewModel map keyed by that identical string.
 */
package by.peltelin.avid.android.avidreader.features.adding.success;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddCardSuccessViewModel_HiltModules {
  /**
   * The constructor is private so this grouping class for the two modules can never be
   * instantiated.
   */
  private AddCardSuccessViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel")
    public abstract ViewModel binds(AddCardSuccessViewModel vm);
  }
}
