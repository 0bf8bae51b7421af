package by.peltelin.avid.android.avidreader.features.sign.pin2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelleFen2InputViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BelleFen2InputViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // No state, so one instance serves every caller. The holder class builds it lazily on first
    // use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(BelleFen2InputViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BelleFen2InputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BelleFen2InputViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
