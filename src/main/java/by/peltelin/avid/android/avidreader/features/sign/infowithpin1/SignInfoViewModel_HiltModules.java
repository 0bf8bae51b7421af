/*
 * Registers SignInfoViewModel with Hilt under its fully qualified class name. BindsModule maps
 * that name to the instance in a String-keyed ViewModel map, and KeyModule adds the same name to a
 * String set, so the two literals must match.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInfoViewModel_HiltModules {
  /**
   * The private constructor stops this holder class from being instantiated.
   */
  private SignInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel")
    public abstract ViewModel binds(SignInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel";
    }
  }
}
