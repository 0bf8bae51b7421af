/*
 * Registers AddCardCardInteractViewModel with Hilt through two nested modules, both keyed by the
 * class's fully qualified name. Each nested class has a private constructor, so it serves only as
 * a module holder.
 */
package by.peltelin.avid.android.avidreader.features.adding.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddCardCardInteractViewModel_HiltModules {
  private AddCardCardInteractViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into a String-keyed ViewModel map, so a lookup by the class name yields
     * this view model. The key must equal the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel")
    public abstract ViewModel binds(AddCardCardInteractViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same name to a String set, keeping the set of keys in step with the map
     * entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel";
    }
  }
}
