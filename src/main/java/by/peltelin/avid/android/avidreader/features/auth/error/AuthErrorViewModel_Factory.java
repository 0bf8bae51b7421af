/*
 * Builds AuthErrorViewModel from two Providers. The constructor stores them, get() resolves both
 * and hands them to newInstance, which calls the ViewModel constructor. create() builds the
 * factory from the same pair of Providers.
 */
package by.peltelin.avid.android.avidreader.features.auth.error;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthErrorViewModel_Factory implements Factory<AuthErrorViewModel> {
  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AuthErrorViewModel_Factory(Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthErrorViewModel get() {
    // Each call fetches the CancelAuthUseCase first, then the SavedStateHandle, and returns a new
    // AuthErrorViewModel.
    return newInstance(cancelAuthUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static AuthErrorViewModel_Factory create(
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AuthErrorViewModel_Factory(cancelAuthUseCaseProvider, savedStateHandleProvider);
  }

  public static AuthErrorViewModel newInstance(CancelAuthUseCase cancelAuthUseCase,
      SavedStateHandle savedStateHandle) {
    // Arguments follow the constructor's parameter order; the two types differ, so a swap would
    // fail to compile.
    return new AuthErrorViewModel(cancelAuthUseCase, savedStateHandle);
  }
}
