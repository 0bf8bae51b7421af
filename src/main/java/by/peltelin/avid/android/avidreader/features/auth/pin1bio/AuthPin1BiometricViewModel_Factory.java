/*
 * Constructs the PIN-and-biometric auth view model by pulling one object from each of seven
 * injected providers and passing them, in a fixed order, to its constructor. The providers are
 * stored when the factory is built and resolved only when get() runs, so dependencies are looked
 * up when the view model is created, not when the factory is. create() and the constructor build
 * the factory. newInstance() is the single place that calls the view model constructor; get() uses
 * it, and it can also be called directly with ready objects.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthPin1BiometricViewModel from seven providers. Each get() makes a new view model, and
 * nothing is cached in this factory.
 */
public final class AuthPin1BiometricViewModel_Factory implements Factory<AuthPin1BiometricViewModel> {
  private final Provider<Resources> resProvider;

  private final Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider;

  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  private final Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider;

  /**
   * Supplies the SavedStateHandle passed as the last argument. Like the other six providers, it is
   * called on each get() and its result is not held by the factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AuthPin1BiometricViewModel_Factory(Provider<Resources> resProvider,
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Only references are kept here, and no provider is called, so building the factory resolves
    // no dependency.
    this.resProvider = resProvider;
    this.setPin1ToAuthSessionProvider = setPin1ToAuthSessionProvider;
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.getPin1FromPrivateStorageProvider = getPin1FromPrivateStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthPin1BiometricViewModel get() {
    // Calls each provider's get() once, left to right, and hands the results straight to
    // newInstance(). Whether a provider gives a fresh or a shared object is up to that provider.
    return newInstance(resProvider.get(), setPin1ToAuthSessionProvider.get(), biometricPromptHelperProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), cancelAuthUseCaseProvider.get(), getPin1FromPrivateStorageProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It adds no checks and no caching, so two
   * create() calls give two separate factories.
   */
  public static AuthPin1BiometricViewModel_Factory create(Provider<Resources> resProvider,
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AuthPin1BiometricViewModel_Factory(resProvider, setPin1ToAuthSessionProvider, biometricPromptHelperProvider, setSessionCheckIdCardSerialRuleProvider, cancelAuthUseCaseProvider, getPin1FromPrivateStorageProvider, savedStateHandleProvider);
  }

  /**
   * This parameter order must stay in step with the AuthPin1BiometricViewModel constructor,
   * because the arguments are passed through by position.
   */
  public static AuthPin1BiometricViewModel newInstance(Resources res,
      SetPin1ToAuthSession setPin1ToAuthSession, BiometricPromptHelper biometricPromptHelper,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      CancelAuthUseCase cancelAuthUseCase, GetPin1FromPrivateStorage getPin1FromPrivateStorage,
      SavedStateHandle savedStateHandle) {
    return new AuthPin1BiometricViewModel(res, setPin1ToAuthSession, biometricPromptHelper, setSessionCheckIdCardSerialRule, cancelAuthUseCase, getPin1FromPrivateStorage, savedStateHandle);
  }
}
