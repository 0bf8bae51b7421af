/*
 * Provides the details-info view model's key string through a single, lazily created factory that
 * null-checks the KeyModule result.
 */
package by.peltelin.avid.android.avidreader.features.details.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same INSTANCE. The holder class is initialized on first use, and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailsInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
