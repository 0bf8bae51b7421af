/*
 * Builds SettingsStorePinViewModel instances for Dagger from three providers: a
 * BiometricPromptHelper, a SavePinIntoPrivateStorage use case and a SavedStateHandle. The static
 * create method wraps the providers in a new factory. get asks each provider for one value and
 * passes the values to newInstance, which calls the ViewModel constructor.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStorePinViewModel_Factory implements Factory<SettingsStorePinViewModel> {
  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SettingsStorePinViewModel_Factory(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.savePinIntoPrivateStorageProvider = savePinIntoPrivateStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsStorePinViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order.
    // Every call returns a new ViewModel, because newInstance always uses new.
    return newInstance(biometricPromptHelperProvider.get(), savePinIntoPrivateStorageProvider.get(), savedStateHandleProvider.get());
  }

  public static SettingsStorePinViewModel_Factory create(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsStorePinViewModel_Factory(biometricPromptHelperProvider, savePinIntoPrivateStorageProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the ViewModel without going
   * through providers.
   */
  public static SettingsStorePinViewModel newInstance(BiometricPromptHelper biometricPromptHelper,
      SavePinIntoPrivateStorage savePinIntoPrivateStorage, SavedStateHandle savedStateHandle) {
    return new SettingsStorePinViewModel(biometricPromptHelper, savePinIntoPrivateStorage, savedStateHandle);
  }
}
