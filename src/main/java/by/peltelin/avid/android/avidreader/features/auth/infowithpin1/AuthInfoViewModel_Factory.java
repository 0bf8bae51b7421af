/*
 * Builds AuthInfoViewModel objects for the dependency injector from twelve dependencies, each held
 * as a Provider. The injector gets a factory through create and then calls get. get resolves every
 * provider and passes the results to newInstance, which calls the view model constructor directly.
 * The providers are set once in the constructor and never change, so one factory can serve any
 * number of requests. newInstance can also be called on its own with values already resolved, and
 * then no providers are involved.
 */
package by.peltelin.avid.android.avidreader.features.auth.infowithpin1;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields hold providers rather than resolved values, so no dependency is looked up when the
 * factory is built, only when get runs.
 */
public final class AuthInfoViewModel_Factory implements Factory<AuthInfoViewModel> {
  private final Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  private final Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider;

  private final Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider;

  private final Provider<GetPin1FromCache> getPin1FromCacheProvider;

  private final Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider;

  private final Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  /**
   * Supplies the Android Resources that reach the view model as its res argument.
   */
  private final Provider<Resources> resProvider;

  /**
   * Supplies the SavedStateHandle given to the view model as its last constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The parameter order here must match create, newInstance and the AuthInfoViewModel constructor,
   * because each method forwards its arguments by position.
   */
  public AuthInfoViewModel_Factory(
      Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Providers are stored as given, with no null check, so a null provider only shows up later as
    // a NullPointerException when get dereferences it.
    this.getAuthSessionParamBySessionIdProvider = getAuthSessionParamBySessionIdProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.isPin1InPrivateStorageProvider = isPin1InPrivateStorageProvider;
    this.getPin1FromPrivateStorageProvider = getPin1FromPrivateStorageProvider;
    this.getPin1FromCacheProvider = getPin1FromCacheProvider;
    this.getPin1CachingEnabledProvider = getPin1CachingEnabledProvider;
    this.setPin1ToAuthSessionProvider = setPin1ToAuthSessionProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.resProvider = resProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthInfoViewModel get() {
    // Each call resolves all twelve providers exactly once, from left to right in constructor
    // order. Whether those values are fresh or shared depends on how each dependency is bound.
    // Because newInstance always uses new, two calls to get return two distinct view models, even
    // when every dependency inside them is the same object.
    return newInstance(getAuthSessionParamBySessionIdProvider.get(), localizeErrorMessageProvider.get(), cancelAuthUseCaseProvider.get(), isPin1InPrivateStorageProvider.get(), getPin1FromPrivateStorageProvider.get(), getPin1FromCacheProvider.get(), getPin1CachingEnabledProvider.get(), setPin1ToAuthSessionProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), biometricPromptHelperProvider.get(), resProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point equal to the constructor. Each call makes a new factory and nothing is
   * cached, unlike the single shared instance behind the key factory's create.
   */
  public static AuthInfoViewModel_Factory create(
      Provider<GetAuthSessionParamBySessionId> getAuthSessionParamBySessionIdProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<IsPin1InPrivateStorage> isPin1InPrivateStorageProvider,
      Provider<GetPin1FromPrivateStorage> getPin1FromPrivateStorageProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<BiometricPromptHelper> biometricPromptHelperProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AuthInfoViewModel_Factory(getAuthSessionParamBySessionIdProvider, localizeErrorMessageProvider, cancelAuthUseCaseProvider, isPin1InPrivateStorageProvider, getPin1FromPrivateStorageProvider, getPin1FromCacheProvider, getPin1CachingEnabledProvider, setPin1ToAuthSessionProvider, setSessionCheckIdCardSerialRuleProvider, biometricPromptHelperProvider, resProvider, savedStateHandleProvider);
  }

  /**
   * Takes values that are already resolved and passes them unchanged, nulls included, straight to
   * the AuthInfoViewModel constructor.
   */
  public static AuthInfoViewModel newInstance(
      GetAuthSessionParamBySessionId getAuthSessionParamBySessionId,
      LocalizeErrorMessage localizeErrorMessage, CancelAuthUseCase cancelAuthUseCase,
      IsPin1InPrivateStorage isPin1InPrivateStorage,
      GetPin1FromPrivateStorage getPin1FromPrivateStorage, GetPin1FromCache getPin1FromCache,
      GetPin1CachingEnabled getPin1CachingEnabled, SetPin1ToAuthSession setPin1ToAuthSession,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      BiometricPromptHelper biometricPromptHelper, Resources res, SavedStateHandle savedStateHandle) {
    return new AuthInfoViewModel(getAuthSessionParamBySessionId, localizeErrorMessage, cancelAuthUseCase, isPin1InPrivateStorage, getPin1FromPrivateStorage, getPin1FromCache, getPin1CachingEnabled, setPin1ToAuthSession, setSessionCheckIdCardSerialRule, biometricPromptHelper, res, savedStateHandle);
  }
}
