/*
 * Registers ManageCardInteractViewModel through two Dagger modules. BindsModule places it in a map
 * of ViewModel bindings keyed by its class name, and KeyModule contributes that same name to a
 * string set.
 */
package by.peltelin.avid.android.avidreader.features.manage.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManageCardInteractViewModel_HiltModules {
  private ManageCardInteractViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel")
    public abstract ViewModel binds(ManageCardInteractViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must equal the StringKey on binds above, or the set entry and the map
     * binding would not match.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel";
    }
  }
}
