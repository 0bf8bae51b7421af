/*
 * Supplies AddCardSavePinViewModel objects to Dagger from three providers: a
 * BiometricPromptHelper, a SavePinIntoPrivateStorage use case and a SavedStateHandle. create
 * stores the providers. get reads one value from each and passes them to newInstance, which calls
 * the constructor with its arguments in the same order.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardSavePinViewModel_Factory implements Factory<AddCardSavePinViewModel> {
  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddCardSavePinViewModel_Factory(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.savePinIntoPrivateStorageProvider = savePinIntoPrivateStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddCardSavePinViewModel get() {
    // The providers are queried left to right on each call, starting with the biometric helper.
    // Nothing is cached, so every call builds a new view model from whatever the providers return
    // at that moment.
    return newInstance(biometricPromptHelperProvider.get(), savePinIntoPrivateStorageProvider.get(), savedStateHandleProvider.get());
  }

  public static AddCardSavePinViewModel_Factory create(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddCardSavePinViewModel_Factory(biometricPromptHelperProvider, savePinIntoPrivateStorageProvider, savedStateHandleProvider);
  }

  /**
   * This method is static, so code that already holds all three dependencies can build the view
   * model without a factory. The parameter order must match the constructor's.
   */
  public static AddCardSavePinViewModel newInstance(BiometricPromptHelper biometricPromptHelper,
      SavePinIntoPrivateStorage savePinIntoPrivateStorage, SavedStateHandle savedStateHandle) {
    return new AddCardSavePinViewModel(biometricPromptHelper, savePinIntoPrivateStorage, savedStateHandle);
  }
}
