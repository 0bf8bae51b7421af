/*
 * Registers SignCardInteractViewModel with Hilt: BindsModule adds it to a map of ViewModels keyed
 * by its fully qualified class name, and KeyModule adds that same name to a set of keys.
 */
package by.peltelin.avid.android.avidreader.features.sign.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignCardInteractViewModel_HiltModules {
  private SignCardInteractViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel")
    public abstract ViewModel binds(SignCardInteractViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule character for character, or the key set and the
      // ViewModel map fall out of step.
      return "by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel";
    }
  }
}
