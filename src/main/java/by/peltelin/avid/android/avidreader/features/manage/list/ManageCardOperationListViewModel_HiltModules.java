/*
 * Registers ManageCardOperationListViewModel with Dagger by its fully qualified class name.
 * BindsModule puts the view model into a string-keyed map, and KeyModule puts the same name into a
 * string set. The map key and the set element must be the same string.
 */
package by.peltelin.avid.android.avidreader.features.manage.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManageCardOperationListViewModel_HiltModules {
  private ManageCardOperationListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel")
    public abstract ViewModel binds(ManageCardOperationListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class-name string to a Set<String> multibinding.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel";
    }
  }
}
