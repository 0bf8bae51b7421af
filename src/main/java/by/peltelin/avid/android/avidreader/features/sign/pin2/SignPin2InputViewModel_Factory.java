/*
 * Builds SignPin2InputViewModel from three providers, for SetPin2ToSignSession, CancelSignUseCase
 * and SavedStateHandle. The constructor and create only store them; each get call pulls one value
 * from every provider and passes them to newInstance, which invokes the constructor, so every call
 * returns a new view model.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPin2InputViewModel_Factory implements Factory<SignPin2InputViewModel> {
  private final Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignPin2InputViewModel_Factory(
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.setPin2ToSignSessionProvider = setPin2ToSignSessionProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SignPin2InputViewModel get() {
    // Providers are queried left to right in newInstance's parameter order; if one throws, the
    // rest are skipped and nothing is built.
    return newInstance(setPin2ToSignSessionProvider.get(), cancelSignUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static SignPin2InputViewModel_Factory create(
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignPin2InputViewModel_Factory(setPin2ToSignSessionProvider, cancelSignUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * All three parameter types differ, so a reordering here or in get fails to compile, and null
   * arguments reach the constructor as given.
   */
  public static SignPin2InputViewModel newInstance(SetPin2ToSignSession setPin2ToSignSession,
      CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
    return new SignPin2InputViewModel(setPin2ToSignSession, cancelSignUseCase, savedStateHandle);
  }
}
