/*
 * Builds SignErrorViewModel for Dagger from two providers, one for CancelSignUseCase and one for
 * SavedStateHandle. get() resolves both at call time, the cancel use case first, and passes them
 * to newInstance, so each call yields a new ViewModel. create is a static alias for the
 * constructor. newInstance builds the ViewModel directly when both dependencies are already in
 * hand.
 */
package by.peltelin.avid.android.avidreader.features.sign.error;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignErrorViewModel_Factory implements Factory<SignErrorViewModel> {
  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignErrorViewModel_Factory(Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SignErrorViewModel get() {
    return newInstance(cancelSignUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static SignErrorViewModel_Factory create(
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignErrorViewModel_Factory(cancelSignUseCaseProvider, savedStateHandleProvider);
  }

  public static SignErrorViewModel newInstance(CancelSignUseCase cancelSignUseCase,
      SavedStateHandle savedStateHandle) {
    return new SignErrorViewModel(cancelSignUseCase, savedStateHandle);
  }
}
