/*
 * Builds AuthCardInteractViewModel for Dagger. The constructor stores eight Providers, one for
 * each ViewModel constructor argument. get() asks each Provider for a value and passes the results
 * to newInstance, which calls the ViewModel constructor directly. create() is the static way to
 * build this factory from the same eight Providers. newInstance also lets a caller that already
 * holds the dependencies skip the Providers entirely. Beyond the final Provider fields there is no
 * shared state, so once the factory exists its methods can be called in any order.
 */
package by.peltelin.avid.android.avidreader.features.auth.card;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.AuthWithCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthReturnUriUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthUsedBrowserBySessionId;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory this class is itself a Provider of AuthCardInteractViewModel, so the graph
 * can pass it wherever such a Provider is needed.
 */
public final class AuthCardInteractViewModel_Factory implements Factory<AuthCardInteractViewModel> {
  /**
   * Each field holds a Provider rather than a resolved value, so no dependency is fetched until
   * get() runs.
   */
  private final Provider<Resources> resProvider;

  private final Provider<AuthWithCardUseCase> authWithCardUseCaseProvider;

  private final Provider<GetAuthReturnUriUseCase> getAuthReturnUriUseCaseProvider;

  private final Provider<GetAuthUsedBrowserBySessionId> getAuthUsedBrowserBySessionIdProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  /**
   * The SavedStateHandle comes through a Provider like every other argument, so the handle the
   * ViewModel receives is whatever this Provider yields at the moment get() is called.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AuthCardInteractViewModel_Factory(Provider<Resources> resProvider,
      Provider<AuthWithCardUseCase> authWithCardUseCaseProvider,
      Provider<GetAuthReturnUriUseCase> getAuthReturnUriUseCaseProvider,
      Provider<GetAuthUsedBrowserBySessionId> getAuthUsedBrowserBySessionIdProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.resProvider = resProvider;
    this.authWithCardUseCaseProvider = authWithCardUseCaseProvider;
    this.getAuthReturnUriUseCaseProvider = getAuthReturnUriUseCaseProvider;
    this.getAuthUsedBrowserBySessionIdProvider = getAuthUsedBrowserBySessionIdProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthCardInteractViewModel get() {
    // Each call fetches all eight dependencies again, left to right from resProvider to
    // savedStateHandleProvider, and constructs a new ViewModel. If any Provider's get() throws,
    // the later Providers are not asked and no ViewModel is created.
    return newInstance(resProvider.get(), authWithCardUseCaseProvider.get(), getAuthReturnUriUseCaseProvider.get(), getAuthUsedBrowserBySessionIdProvider.get(), pureCardControllerProvider.get(), localizeErrorMessageProvider.get(), cancelAuthUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static AuthCardInteractViewModel_Factory create(Provider<Resources> resProvider,
      Provider<AuthWithCardUseCase> authWithCardUseCaseProvider,
      Provider<GetAuthReturnUriUseCase> getAuthReturnUriUseCaseProvider,
      Provider<GetAuthUsedBrowserBySessionId> getAuthUsedBrowserBySessionIdProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Adds nothing beyond the constructor, which it calls with the eight Providers in the same
    // order.
    return new AuthCardInteractViewModel_Factory(resProvider, authWithCardUseCaseProvider, getAuthReturnUriUseCaseProvider, getAuthUsedBrowserBySessionIdProvider, pureCardControllerProvider, localizeErrorMessageProvider, cancelAuthUseCaseProvider, savedStateHandleProvider);
  }

  public static AuthCardInteractViewModel newInstance(Resources res,
      AuthWithCardUseCase authWithCardUseCase, GetAuthReturnUriUseCase getAuthReturnUriUseCase,
      GetAuthUsedBrowserBySessionId getAuthUsedBrowserBySessionId,
      PureCardController pureCardController, LocalizeErrorMessage localizeErrorMessage,
      CancelAuthUseCase cancelAuthUseCase, SavedStateHandle savedStateHandle) {
    // Arguments must follow the AuthCardInteractViewModel constructor's parameter order. All eight
    // types differ, so a reordering here fails to compile rather than silently mixing up
    // dependencies.
    return new AuthCardInteractViewModel(res, authWithCardUseCase, getAuthReturnUriUseCase, getAuthUsedBrowserBySessionId, pureCardController, localizeErrorMessage, cancelAuthUseCase, savedStateHandle);
  }
}
