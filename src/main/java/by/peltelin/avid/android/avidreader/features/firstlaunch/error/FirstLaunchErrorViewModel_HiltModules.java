/*
 * Registers FirstLaunchErrorViewModel with Hilt through two Dagger modules. BindsModule binds the
 * view model into the ViewModel map under its fully qualified class name. KeyModule adds that same
 * name to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FirstLaunchErrorViewModel_HiltModules {
  private FirstLaunchErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel")
    public abstract ViewModel binds(FirstLaunchErrorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel";
    }
  }
}
