/*
 * Contributes OneTimeCodeMainViewModel to Hilt's ViewModel multibindings through two modules.
 * BindsModule puts the ViewModel into a string-keyed map, and KeyModule adds the same string to a
 * set. Both literals are the class's fully qualified name, so they must stay identical and follow
 * any rename or move of the class.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers this ViewModel's key and binding with Hilt.
 */
public final class OneTimeCodeMainViewModel_HiltModules {
  private OneTimeCodeMainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel")
    public abstract ViewModel binds(OneTimeCodeMainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel";
    }
  }
}
