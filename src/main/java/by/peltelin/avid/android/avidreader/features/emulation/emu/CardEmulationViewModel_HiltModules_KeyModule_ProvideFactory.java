/*
 * Exposes KeyModule.provide() as a stateless Dagger Factory of the view model's key string. Both
 * get() and the static provide() pass the result through Preconditions.checkNotNullFromProvides,
 * which throws if the result is null.
 */
package by.peltelin.avid.android.avidreader.features.emulation.emu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CardEmulationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single shared factory is built on the first create() call, and class
   * initialization ensures that only one instance is ever made.
   */
  private static final class InstanceHolder {
    private static final CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
