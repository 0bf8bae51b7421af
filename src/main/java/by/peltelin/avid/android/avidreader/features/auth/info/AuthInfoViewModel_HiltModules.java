/*
 * Registers AuthInfoViewModel with Hilt. BindsModule maps the class-name string to the ViewModel
 * in a string-keyed map, and KeyModule adds that same string to a set.
 */
package by.peltelin.avid.android.avidreader.features.auth.info;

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
     * Abstract, so Dagger supplies the value from its AuthInfoViewModel binding. The key must
     * equal KeyModule's returned literal.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel")
    public abstract ViewModel binds(AuthInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel";
    }
  }
}
