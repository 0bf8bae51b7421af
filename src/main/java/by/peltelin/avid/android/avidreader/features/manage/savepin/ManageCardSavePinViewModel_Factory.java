/*
 * Builds ManageCardSavePinViewModel objects for Dagger from four dependencies: a biometric prompt
 * helper, the save-PIN use case, Android Resources and a SavedStateHandle. The constructor, or
 * create(), stores one provider for each. Every get() reads all four providers and passes the
 * values to newInstance. newInstance calls the view model constructor, so each get() yields a
 * fresh view model. Unlike the no-argument factories, this one holds providers, so create() builds
 * a new factory each time instead of sharing one.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCardSavePinViewModel_Factory implements Factory<ManageCardSavePinViewModel> {
  /**
   * Each of the four providers is read again on every get(). Whether it returns the same object
   * each time depends on how its binding is scoped.
   */
  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider;

  private final Provider<Resources> resProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManageCardSavePinViewModel_Factory(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<Resources> resProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.savePinIntoPrivateStorageProvider = savePinIntoPrivateStorageProvider;
    this.resProvider = resProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageCardSavePinViewModel get() {
    // Arguments are read and passed in constructor order: helper, use case, resources, handle. If
    // the constructor's parameters change, this call and newInstance must change with them.
    return newInstance(biometricPromptHelperProvider.get(), savePinIntoPrivateStorageProvider.get(), resProvider.get(), savedStateHandleProvider.get());
  }

  public static ManageCardSavePinViewModel_Factory create(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavePinIntoPrivateStorage> savePinIntoPrivateStorageProvider,
      Provider<Resources> resProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageCardSavePinViewModel_Factory(biometricPromptHelperProvider, savePinIntoPrivateStorageProvider, resProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the view model directly, without
   * any providers.
   */
  public static ManageCardSavePinViewModel newInstance(
      BiometricPromptHelper biometricPromptHelper,
      SavePinIntoPrivateStorage savePinIntoPrivateStorage, Resources res,
      SavedStateHandle savedStateHandle) {
    return new ManageCardSavePinViewModel(biometricPromptHelper, savePinIntoPrivateStorage, res, savedStateHandle);
  }
}
