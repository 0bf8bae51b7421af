/*
 * Builds CardEmulationViewModel objects for Dagger from three dependencies: Resources, an
 * HceManager and a GetCurrentStoredCard. The factory keeps one Provider per dependency. get()
 * takes a value from each provider and passes them, in constructor order, to the static
 * newInstance, which calls the constructor. The static create() wraps a set of providers in a new
 * factory.
 */
package by.peltelin.avid.android.avidreader.features.emulation.emu;

import android.content.res.Resources;

import by.peltelin.avid.android.avidreader.app.HceManager;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardEmulationViewModel_Factory implements Factory<CardEmulationViewModel> {
  private final Provider<Resources> resProvider;

  private final Provider<HceManager> hceManagerProvider;

  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  public CardEmulationViewModel_Factory(Provider<Resources> resProvider,
      Provider<HceManager> hceManagerProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider) {
    this.resProvider = resProvider;
    this.hceManagerProvider = hceManagerProvider;
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
  }

  @Override
  public CardEmulationViewModel get() {
    // The providers are asked on every get() call, not when the factory is built, so each view
    // model receives whatever the bindings yield at that moment.
    return newInstance(resProvider.get(), hceManagerProvider.get(), getCurrentStoredCardProvider.get());
  }

  public static CardEmulationViewModel_Factory create(Provider<Resources> resProvider,
      Provider<HceManager> hceManagerProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider) {
    return new CardEmulationViewModel_Factory(resProvider, hceManagerProvider, getCurrentStoredCardProvider);
  }

  public static CardEmulationViewModel newInstance(Resources res, HceManager hceManager,
      GetCurrentStoredCard getCurrentStoredCard) {
    return new CardEmulationViewModel(res, hceManager, getCurrentStoredCard);
  }
}
