/*
 * Registers AuthPin1BiometricViewModel for injection. BindsModule puts it into a ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a string set.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthPin1BiometricViewModel_HiltModules {
  private AuthPin1BiometricViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide() exactly, so that the set
     * entry and the map entry name one view model.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel")
    public abstract ViewModel binds(AuthPin1BiometricViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel";
    }
  }
}
