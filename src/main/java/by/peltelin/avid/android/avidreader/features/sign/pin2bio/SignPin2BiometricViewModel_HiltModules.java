/*
 * Registers SignPin2BiometricViewModel with Hilt: KeyModule adds its fully qualified class name to
 * a string set, and BindsModule binds the view model as ViewModel into a map under that same name.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2bio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignPin2BiometricViewModel_HiltModules {
  private SignPin2BiometricViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the KeyModule string; moving or renaming the class or its
     * pin2bio package needs both strings updated.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel")
    public abstract ViewModel binds(SignPin2BiometricViewModel vm);
  }
}
