/*
 * Registers AuthCardInteractViewModel with Hilt through two Dagger modules. BindsModule puts the
 * ViewModel into a string-keyed map of ViewModel, and KeyModule adds the same class-name string to
 * a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.auth.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthCardInteractViewModel_HiltModules {
  private AuthCardInteractViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body runs here; Dagger fills the map entry from its own AuthCardInteractViewModel
     * binding. The StringKey must stay identical to the literal KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel")
    public abstract ViewModel binds(AuthCardInteractViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel";
    }
  }
}
