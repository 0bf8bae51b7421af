/*
 * Constructs the details-info view model from resources and two card-related use cases, each
 * fetched from its provider only when get() runs. newInstance() is the single point that calls the
 * view model constructor, so create()/get() and direct callers build it in the same way.
 */
package by.peltelin.avid.android.avidreader.features.details.info;

import android.content.res.Resources;

import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsInfoViewModel_Factory implements Factory<DetailsInfoViewModel> {
  private final Provider<Resources> resProvider;

  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  private final Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider;

  public DetailsInfoViewModel_Factory(Provider<Resources> resProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider) {
    // Only references are stored here; resolving them is left to get().
    this.resProvider = resProvider;
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
    this.getCardOwnerNameUseCaseProvider = getCardOwnerNameUseCaseProvider;
  }

  @Override
  public DetailsInfoViewModel get() {
    // Resolves each of the three providers once, in argument order, on every call. Nothing is
    // cached between calls.
    return newInstance(resProvider.get(), getCurrentStoredCardProvider.get(), getCardOwnerNameUseCaseProvider.get());
  }

  public static DetailsInfoViewModel_Factory create(Provider<Resources> resProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider) {
    return new DetailsInfoViewModel_Factory(resProvider, getCurrentStoredCardProvider, getCardOwnerNameUseCaseProvider);
  }

  /**
   * The argument order must follow the DetailsInfoViewModel constructor, because the values pass
   * through by position.
   */
  public static DetailsInfoViewModel newInstance(Resources res,
      GetCurrentStoredCard getCurrentStoredCard, GetCardOwnerNameUseCase getCardOwnerNameUseCase) {
    return new DetailsInfoViewModel(res, getCurrentStoredCard, getCardOwnerNameUseCase);
  }
}
