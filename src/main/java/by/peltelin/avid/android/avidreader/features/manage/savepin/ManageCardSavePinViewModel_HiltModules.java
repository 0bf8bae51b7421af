/*
 * Registers ManageCardSavePinViewModel with Dagger by its fully qualified class name. The view
 * model is added to a string-keyed map, and the name to a string set. Both strings must stay the
 * same, or the map entry and the set element would name different view models.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManageCardSavePinViewModel_HiltModules {
  private ManageCardSavePinViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel")
    public abstract ViewModel binds(ManageCardSavePinViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name string to a Set<String> multibinding.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel";
    }
  }
}
