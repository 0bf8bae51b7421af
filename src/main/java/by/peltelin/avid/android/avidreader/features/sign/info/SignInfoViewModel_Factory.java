/*
 * Builds SignInfoViewModel for Dagger from eight injected providers. The constructor or create
 * stores them. get() queries each provider when called and passes the results in constructor order
 * to newInstance, which invokes the ViewModel constructor, so every get() yields a new ViewModel.
 * newInstance also serves callers that already hold all eight dependencies without going through
 * providers.
 */
package by.peltelin.avid.android.avidreader.features.sign.info;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Being a Dagger Factory, and so a javax.inject.Provider, this object can be injected wherever the
 * graph needs a provider of SignInfoViewModel.
 */
public final class SignInfoViewModel_Factory implements Factory<SignInfoViewModel> {
  /**
   * Fields keep providers rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider;

  private final Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider;

  private final Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider;

  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<Resources> resProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Unlike the card factory, Resources and SavedStateHandle come last here; the order follows this
   * ViewModel's own constructor and must match across the constructor, create and newInstance.
   */
  public SignInfoViewModel_Factory(
      Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getSignSessionParamBySessionIdProvider = getSignSessionParamBySessionIdProvider;
    this.loadPin1EncodedOrNullProvider = loadPin1EncodedOrNullProvider;
    this.loadPin2EncodedOrNullProvider = loadPin2EncodedOrNullProvider;
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.resProvider = resProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Resolves dependencies in parameter order, the session-param lookup first and SavedStateHandle
   * last; an exception from any provider aborts construction and propagates.
   */
  @Override
  public SignInfoViewModel get() {
    return newInstance(getSignSessionParamBySessionIdProvider.get(), loadPin1EncodedOrNullProvider.get(), loadPin2EncodedOrNullProvider.get(), getCurrentStoredCardProvider.get(), localizeErrorMessageProvider.get(), cancelSignUseCaseProvider.get(), resProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor with no caching, so each call returns a separate factory.
   */
  public static SignInfoViewModel_Factory create(
      Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignInfoViewModel_Factory(getSignSessionParamBySessionIdProvider, loadPin1EncodedOrNullProvider, loadPin2EncodedOrNullProvider, getCurrentStoredCardProvider, localizeErrorMessageProvider, cancelSignUseCaseProvider, resProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the ViewModel from already resolved instances; get() relies on this so both routes
   * build it identically.
   */
  public static SignInfoViewModel newInstance(
      GetSignSessionParamBySessionId getSignSessionParamBySessionId,
      LoadPin1EncodedOrNull loadPin1EncodedOrNull, LoadPin2EncodedOrNull loadPin2EncodedOrNull,
      GetCurrentStoredCard getCurrentStoredCard, LocalizeErrorMessage localizeErrorMessage,
      CancelSignUseCase cancelSignUseCase, Resources res, SavedStateHandle savedStateHandle) {
    return new SignInfoViewModel(getSignSessionParamBySessionId, loadPin1EncodedOrNull, loadPin2EncodedOrNull, getCurrentStoredCard, localizeErrorMessage, cancelSignUseCase, res, savedStateHandle);
  }
}
