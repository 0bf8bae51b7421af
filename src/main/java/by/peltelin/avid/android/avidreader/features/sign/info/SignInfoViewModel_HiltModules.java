/*
 * Registers SignInfoViewModel with Hilt: BindsModule maps it as a ViewModel under its fully
 * qualified class name, and KeyModule contributes the same name to the set of keys.
 */
package by.peltelin.avid.android.avidreader.features.sign.info;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInfoViewModel_HiltModules {
  private SignInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel")
    public abstract ViewModel binds(SignInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule exactly, or the key set and the map disagree.
      return "by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel";
    }
  }
}
