/*
 * Registers SignErrorViewModel with Hilt: BindsModule maps the ViewModel under its fully qualified
 * class name, and KeyModule adds the same name to the set of ViewModel keys.
 */
package by.peltelin.avid.android.avidreader.features.sign.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignErrorViewModel_HiltModules {
  private SignErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel")
    public abstract ViewModel binds(SignErrorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, since both sides are matched by this
      // name.
      return "by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel";
    }
  }
}
