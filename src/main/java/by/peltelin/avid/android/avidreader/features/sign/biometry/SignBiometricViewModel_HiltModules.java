/*
 * Registers SignBiometricViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * BindsModule adds the ViewModel to a map of ViewModel keyed by string, and KeyModule adds the
 * same key string to a set of strings.
 */
package by.peltelin.avid.android.avidreader.features.sign.biometry;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignBiometricViewModel_HiltModules {
  private SignBiometricViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here is the same text KeyModule.provide returns. If one changes without the other,
     * the set entry and the map entry no longer name the same ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel")
    public abstract ViewModel binds(SignBiometricViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel";
    }
  }
}
