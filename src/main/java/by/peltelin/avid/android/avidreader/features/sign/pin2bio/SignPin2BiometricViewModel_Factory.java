/*
 * Builds SignPin2BiometricViewModel from seven providers, for IsPin2InPrivateStorage,
 * GetPin2FromPrivateStorage, SetSessionCheckIdCardSerialRule, SetPin2ToSignSession,
 * CancelSignUseCase, BiometricPromptHelper and SavedStateHandle. The constructor and create only
 * store the providers, and nothing is resolved until get. get pulls one value from each provider
 * in declaration order and forwards them to newInstance. newInstance calls the view model's
 * constructor, so every get returns a fresh view model, while whether the dependencies are shared
 * is up to each provider. Callers holding prepared objects can use newInstance directly and skip
 * the providers.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2bio;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPin2BiometricViewModel_Factory implements Factory<SignPin2BiometricViewModel> {
  /**
   * One final provider per constructor parameter; the factory keeps no other state, so one factory
   * can serve any number of get calls.
   */
  private final Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider;

  private final Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignPin2BiometricViewModel_Factory(
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.isPin2InPrivateStorageProvider = isPin2InPrivateStorageProvider;
    this.getPin2FromPrivateStorageProvider = getPin2FromPrivateStorageProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.setPin2ToSignSessionProvider = setPin2ToSignSessionProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Arguments are evaluated left to right, so if one provider throws, the providers after it are
   * never called and no view model is built.
   */
  @Override
  public SignPin2BiometricViewModel get() {
    return newInstance(isPin2InPrivateStorageProvider.get(), getPin2FromPrivateStorageProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), setPin2ToSignSessionProvider.get(), cancelSignUseCaseProvider.get(), biometricPromptHelperProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to the constructor and does no checks; a null provider surfaces only when get calls
   * it.
   */
  public static SignPin2BiometricViewModel_Factory create(
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignPin2BiometricViewModel_Factory(isPin2InPrivateStorageProvider, getPin2FromPrivateStorageProvider, setSessionCheckIdCardSerialRuleProvider, setPin2ToSignSessionProvider, cancelSignUseCaseProvider, biometricPromptHelperProvider, savedStateHandleProvider);
  }

  /**
   * Parameter order here fixes the order used in get and must match the view model constructor;
   * all seven types differ, so a mismatch fails to compile rather than passing a value to the
   * wrong parameter.
   */
  public static SignPin2BiometricViewModel newInstance(IsPin2InPrivateStorage isPin2InPrivateStorage,
      GetPin2FromPrivateStorage getPin2FromPrivateStorage,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      SetPin2ToSignSession setPin2ToSignSession, CancelSignUseCase cancelSignUseCase,
      BiometricPromptHelper biometricPromptHelper, SavedStateHandle savedStateHandle) {
    return new SignPin2BiometricViewModel(isPin2InPrivateStorage, getPin2FromPrivateStorage, setSessionCheckIdCardSerialRule, setPin2ToSignSession, cancelSignUseCase, biometricPromptHelper, savedStateHandle);
  }
}
