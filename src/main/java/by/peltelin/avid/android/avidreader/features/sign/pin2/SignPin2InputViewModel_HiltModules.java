/*
 * Registers SignPin2InputViewModel with Hilt: KeyModule adds its fully qualified class name to a
 * string set, and BindsModule binds the view model as ViewModel into a map under that same name.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignPin2InputViewModel_HiltModules {
  private SignPin2InputViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the KeyModule string; moving or renaming the class needs
     * both strings updated.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel")
    public abstract ViewModel binds(SignPin2InputViewModel vm);
  }
}
