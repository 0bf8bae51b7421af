/*
 * Builds AuthInfoViewModel for Dagger from six Providers: session-parameter lookup, PIN loading,
 * stored-card lookup, error localization, auth cancellation and the SavedStateHandle. The
 * constructor keeps the Providers, and get() resolves them and forwards the values to newInstance,
 * which calls the ViewModel constructor. create() is a static shortcut to the constructor, and
 * newInstance serves callers that already hold resolved dependencies.
 */
package by.peltelin.avid.android.avidreader.features.auth.info;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Being a Dagger Factory, this class also serves as a Provider of AuthInfoViewModel inside the
 * graph.
 */
public final class AuthInfoViewModel_Factory implements Factory<AuthInfoViewModel> {
  /**
   * Each field stays an unresolved Provider, so a dependency is only fetched when get() runs.
   */
  private final Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider;

  private final Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider;

  private final Provider<GetCurrentStoredCard> getCurrentStoredCardProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  /**
   * The SavedStateHandle is resolved like every other argument, at the moment get() is called.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AuthInfoViewModel_Factory(
      Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getAuthSessionParamBySessionIdProvider = getAuthSessionParamBySessionIdProvider;
    this.loadPin1EncodedOrNullProvider = loadPin1EncodedOrNullProvider;
    this.getCurrentStoredCardProvider = getCurrentStoredCardProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthInfoViewModel get() {
    // Each call resolves all six Providers left to right, starting with
    // getAuthSessionParamBySessionIdProvider, and returns a new AuthInfoViewModel. If one
    // Provider's get() throws, the remaining Providers are not asked and nothing is built.
    return newInstance(getAuthSessionParamBySessionIdProvider.get(), loadPin1EncodedOrNullProvider.get(), getCurrentStoredCardProvider.get(), localizeErrorMessageProvider.get(), cancelAuthUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static AuthInfoViewModel_Factory create(
      Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<GetCurrentStoredCard> getCurrentStoredCardProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AuthInfoViewModel_Factory(getAuthSessionParamBySessionIdProvider, loadPin1EncodedOrNullProvider, getCurrentStoredCardProvider, localizeErrorMessageProvider, cancelAuthUseCaseProvider, savedStateHandleProvider);
  }

  public static AuthInfoViewModel newInstance(
      GetAuthSessionParamBySessionId getAuthSessionParamBySessionId,
      LoadPin1EncodedOrNull loadPin1EncodedOrNull, GetCurrentStoredCard getCurrentStoredCard,
      LocalizeErrorMessage localizeErrorMessage, CancelAuthUseCase cancelAuthUseCase,
      SavedStateHandle savedStateHandle) {
    // Arguments must match the AuthInfoViewModel constructor's order. All six types are distinct,
    // so a misordering fails to compile.
    return new AuthInfoViewModel(getAuthSessionParamBySessionId, loadPin1EncodedOrNull, getCurrentStoredCard, localizeErrorMessage, cancelAuthUseCase, savedStateHandle);
  }
}
