/*
 * Creates SignInfoViewModel instances for dependency injection from seventeen providers, one per
 * constructor parameter. create() stores the providers in a new factory, get() resolves every
 * provider and hands the values to newInstance(), and newInstance() calls the constructor with
 * them unchanged. The providers are the only state and are never reassigned, so one factory can
 * serve many get() calls. The argument sequence in the constructor, create(), get() and
 * newInstance() must match throughout.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInfoViewModel_Factory implements Factory<SignInfoViewModel> {
  /**
   * Each field holds a Provider rather than a resolved value, so nothing is built until get()
   * runs. Each get() receives new or shared objects, as the provider's own binding decides.
   */
  private final Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider;

  private final Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider;

  private final Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider;

  private final Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider;

  private final Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<GetSessionCheckIdCardSerialRule> getSessionCheckIdCardSerialRuleProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider;

  private final Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider;

  private final Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider;

  private final Provider<GetPin1FromCache> getPin1FromCacheProvider;

  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider;

  /**
   * Android Resources comes from the injection graph through this provider, just like the use
   * cases.
   */
  private final Provider<Resources> resProvider;

  /**
   * The SavedStateHandle is resolved again on every get() call, so each ViewModel receives
   * whatever this provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The constructor only stores the providers and resolves none of them. A dependency that cannot
   * be built therefore fails only when get() runs, not when the factory is created.
   */
  public SignInfoViewModel_Factory(
      Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<GetSessionCheckIdCardSerialRule> getSessionCheckIdCardSerialRuleProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each provider reference is copied into a final field. The factory never replaces them, so
    // every get() call draws from the same seventeen providers.
    this.getSignSessionParamBySessionIdProvider = getSignSessionParamBySessionIdProvider;
    this.isPin1InPrivateStorageProvider = isPin1InPrivateStorageProvider;
    this.getPin1FromPrivateStorageProvider = getPin1FromPrivateStorageProvider;
    this.isPin2InPrivateStorageProvider = isPin2InPrivateStorageProvider;
    this.getPin2FromPrivateStorageProvider = getPin2FromPrivateStorageProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.getSessionCheckIdCardSerialRuleProvider = getSessionCheckIdCardSerialRuleProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.setPin1ToSignSessionProvider = setPin1ToSignSessionProvider;
    this.setPin2ToSignSessionProvider = setPin2ToSignSessionProvider;
    this.getPin2FromSignSessionProvider = getPin2FromSignSessionProvider;
    this.getPin1FromCacheProvider = getPin1FromCacheProvider;
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.getPin1CachingEnabledProvider = getPin1CachingEnabledProvider;
    this.resProvider = resProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SignInfoViewModel get() {
    // Resolves all seventeen providers from left to right, in constructor order, before any
    // ViewModel code runs. If any provider throws, no ViewModel is created and the exception
    // propagates out of get().
    return newInstance(getSignSessionParamBySessionIdProvider.get(), isPin1InPrivateStorageProvider.get(), getPin1FromPrivateStorageProvider.get(), isPin2InPrivateStorageProvider.get(), getPin2FromPrivateStorageProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), getSessionCheckIdCardSerialRuleProvider.get(), localizeErrorMessageProvider.get(), cancelSignUseCaseProvider.get(), setPin1ToSignSessionProvider.get(), setPin2ToSignSessionProvider.get(), getPin2FromSignSessionProvider.get(), getPin1FromCacheProvider.get(), biometricPromptHelperProvider.get(), getPin1CachingEnabledProvider.get(), resProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor. It adds no caching, so two calls
   * with the same providers return two separate factories.
   */
  public static SignInfoViewModel_Factory create(
      Provider<GetSignSessionParamBySessionId> getSignSessionParamBySessionIdProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<IsPin2InPrivateStorage> isPin2InPrivateStorageProvider,
      Provider<GetPin2FromPrivateStorage> getPin2FromPrivateStorageProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<GetSessionCheckIdCardSerialRule> getSessionCheckIdCardSerialRuleProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Passes the providers straight through in constructor-parameter order. Their types are all
    // distinct, so a wrong order would not compile.
    return new SignInfoViewModel_Factory(getSignSessionParamBySessionIdProvider, isPin1InPrivateStorageProvider, getPin1FromPrivateStorageProvider, isPin2InPrivateStorageProvider, getPin2FromPrivateStorageProvider, setSessionCheckIdCardSerialRuleProvider, getSessionCheckIdCardSerialRuleProvider, localizeErrorMessageProvider, cancelSignUseCaseProvider, setPin1ToSignSessionProvider, setPin2ToSignSessionProvider, getPin2FromSignSessionProvider, getPin1FromCacheProvider, biometricPromptHelperProvider, getPin1CachingEnabledProvider, resProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers pass already-resolved values directly and bypass the providers. It checks nothing
   * itself, so a null argument reaches the SignInfoViewModel constructor as is.
   */
  public static SignInfoViewModel newInstance(
      GetSignSessionParamBySessionId getSignSessionParamBySessionId,
      IsPin1InPrivateStorage isPin1InPrivateStorage,
      GetPin1FromPrivateStorage getPin1FromPrivateStorage,
      IsPin2InPrivateStorage isPin2InPrivateStorage,
      GetPin2FromPrivateStorage getPin2FromPrivateStorage,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      GetSessionCheckIdCardSerialRule getSessionCheckIdCardSerialRule,
      LocalizeErrorMessage localizeErrorMessage, CancelSignUseCase cancelSignUseCase,
      SetPin1ToSignSession setPin1ToSignSession, SetPin2ToSignSession setPin2ToSignSession,
      GetPin2FromSignSession getPin2FromSignSession, GetPin1FromCache getPin1FromCache,
      BiometricPromptHelper biometricPromptHelper, GetPin1CachingEnabled getPin1CachingEnabled,
      Resources res, SavedStateHandle savedStateHandle) {
    // Every parameter has a distinct type, so a wrong order here would not compile and the PIN 1
    // and PIN 2 helpers cannot be silently swapped.
    return new SignInfoViewModel(getSignSessionParamBySessionId, isPin1InPrivateStorage, getPin1FromPrivateStorage, isPin2InPrivateStorage, getPin2FromPrivateStorage, setSessionCheckIdCardSerialRule, getSessionCheckIdCardSerialRule, localizeErrorMessage, cancelSignUseCase, setPin1ToSignSession, setPin2ToSignSession, getPin2FromSignSession, getPin1FromCache, biometricPromptHelper, getPin1CachingEnabled, res, savedStateHandle);
  }
}
