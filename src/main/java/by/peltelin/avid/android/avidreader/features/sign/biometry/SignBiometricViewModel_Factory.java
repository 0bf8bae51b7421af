/*
 * Builds SignBiometricViewModel instances for Dagger from eight providers. They supply the use
 * cases that load PIN1 and PIN2 encoded or null and set them into the sign session, a
 * BiometricPromptHelper, SetSessionCheckIdCardSerialRule, CancelSignUseCase and a
 * SavedStateHandle. create stores the providers in a new factory. get draws one value from each
 * provider and forwards them to newInstance, which calls the ViewModel constructor with the same
 * eight arguments in the same order.
 */
package by.peltelin.avid.android.avidreader.features.sign.biometry;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignBiometricViewModel_Factory implements Factory<SignBiometricViewModel> {
  /**
   * The factory holds providers, not resolved objects, so nothing is resolved until get is called.
   * All eight fields are final and are assigned once, by the constructor.
   */
  private final Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider;

  private final Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider;

  private final Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider;

  private final Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider;

  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignBiometricViewModel_Factory(
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.setPin1ToSignSessionProvider = setPin1ToSignSessionProvider;
    this.setPin2ToSignSessionProvider = setPin2ToSignSessionProvider;
    this.loadPin1EncodedOrNullProvider = loadPin1EncodedOrNullProvider;
    this.loadPin2EncodedOrNullProvider = loadPin2EncodedOrNullProvider;
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SignBiometricViewModel get() {
    // Arguments are evaluated left to right, so the eight providers are queried in declaration
    // order. A provider that throws stops creation before any ViewModel is built, and every
    // successful call produces a new ViewModel.
    return newInstance(setPin1ToSignSessionProvider.get(), setPin2ToSignSessionProvider.get(), loadPin1EncodedOrNullProvider.get(), loadPin2EncodedOrNullProvider.get(), biometricPromptHelperProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), cancelSignUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point used instead of the constructor. Each call returns a new factory around the
   * given providers, while the key factory reuses one shared instance.
   */
  public static SignBiometricViewModel_Factory create(
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<LoadPin1EncodedOrNull> loadPin1EncodedOrNullProvider,
      Provider<LoadPin2EncodedOrNull> loadPin2EncodedOrNullProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignBiometricViewModel_Factory(setPin1ToSignSessionProvider, setPin2ToSignSessionProvider, loadPin1EncodedOrNullProvider, loadPin2EncodedOrNullProvider, biometricPromptHelperProvider, setSessionCheckIdCardSerialRuleProvider, cancelSignUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller with the eight dependencies already in hand build the ViewModel directly.
   * Arguments map to the constructor by position, and the eight types are all distinct, so a
   * swapped pair fails to compile instead of wiring, for example, the PIN2 loader where the PIN1
   * loader belongs.
   */
  public static SignBiometricViewModel newInstance(SetPin1ToSignSession setPin1ToSignSession,
      SetPin2ToSignSession setPin2ToSignSession, LoadPin1EncodedOrNull loadPin1EncodedOrNull,
      LoadPin2EncodedOrNull loadPin2EncodedOrNull, BiometricPromptHelper biometricPromptHelper,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
    return new SignBiometricViewModel(setPin1ToSignSession, setPin2ToSignSession, loadPin1EncodedOrNull, loadPin2EncodedOrNull, biometricPromptHelper, setSessionCheckIdCardSerialRule, cancelSignUseCase, savedStateHandle);
  }
}
