/*
 * Registers AuthErrorViewModel with Hilt. BindsModule contributes the ViewModel to a string-keyed
 * ViewModel map, and KeyModule contributes the same class-name string to a string set.
 */
package by.peltelin.avid.android.avidreader.features.auth.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthErrorViewModel_HiltModules {
  private AuthErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body runs; Dagger fills the entry from its AuthErrorViewModel binding. This key must
     * match KeyModule's literal exactly.
     */
    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel")
    public abstract ViewModel binds(AuthErrorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel";
    }
  }
}
