/*
 * Registers AuthInfoViewModel with Hilt's view model lookup. BindsModule adds it to a map of
 * ViewModel under its fully qualified class name, and KeyModule adds that same name to a set of
 * string keys.
 */
package by.peltelin.avid.android.avidreader.features.auth.infowithpin1;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthInfoViewModel_HiltModules {
  private AuthInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string in KeyModule.provide and to the class's real
     * name, or lookups by that key find no entry.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel")
    public abstract ViewModel binds(AuthInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel";
    }
  }
}
