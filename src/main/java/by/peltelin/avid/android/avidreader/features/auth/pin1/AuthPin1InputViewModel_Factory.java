/*
 * Builds AuthPin1InputViewModel objects from seven dependencies, each held as a Provider. The
 * injector obtains a factory through create and calls get. get resolves each provider once and
 * passes the values to newInstance, which calls the view model constructor directly. Compared with
 * AuthInfoViewModel_Factory it has no session lookup, private storage, biometric helper or
 * Resources. Its argument order is also different, so the two cannot be edited by copying
 * positions.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields keep providers unresolved until get runs, so building the factory creates no
 * dependencies.
 */
public final class AuthPin1InputViewModel_Factory implements Factory<AuthPin1InputViewModel> {
  private final Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<LocalizeErrorMessage> localizeErrorMessageProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  private final Provider<GetPin1FromCache> getPin1FromCacheProvider;

  private final Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider;

  /**
   * Supplies the SavedStateHandle that is always passed last to the view model.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The parameter order is shared with create, newInstance and the AuthPin1InputViewModel
   * constructor, and arguments are forwarded by position, so all four must change together.
   */
  public AuthPin1InputViewModel_Factory(
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Stored without null checks, so a null provider fails only when get dereferences it.
    this.setPin1ToAuthSessionProvider = setPin1ToAuthSessionProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.localizeErrorMessageProvider = localizeErrorMessageProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
    this.getPin1FromCacheProvider = getPin1FromCacheProvider;
    this.getPin1CachingEnabledProvider = getPin1CachingEnabledProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthPin1InputViewModel get() {
    // The seven providers are resolved left to right, once per call. Because newInstance uses new,
    // each call returns a new view model, even if the underlying dependencies are shared objects.
    return newInstance(setPin1ToAuthSessionProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), localizeErrorMessageProvider.get(), cancelAuthUseCaseProvider.get(), getPin1FromCacheProvider.get(), getPin1CachingEnabledProvider.get(), savedStateHandleProvider.get());
  }

  public static AuthPin1InputViewModel_Factory create(
      Provider<SetPin1ToAuthSession> setPin1ToAuthSessionProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<LocalizeErrorMessage> localizeErrorMessageProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Returns a new factory on every call, with no caching.
    return new AuthPin1InputViewModel_Factory(setPin1ToAuthSessionProvider, setSessionCheckIdCardSerialRuleProvider, localizeErrorMessageProvider, cancelAuthUseCaseProvider, getPin1FromCacheProvider, getPin1CachingEnabledProvider, savedStateHandleProvider);
  }

  /**
   * Takes values that are already resolved and passes them unchanged to the constructor, with no
   * null checks.
   */
  public static AuthPin1InputViewModel newInstance(
      SetPin1ToAuthSession setPin1ToAuthSession,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      LocalizeErrorMessage localizeErrorMessage, CancelAuthUseCase cancelAuthUseCase,
      GetPin1FromCache getPin1FromCache, GetPin1CachingEnabled getPin1CachingEnabled,
      SavedStateHandle savedStateHandle) {
    return new AuthPin1InputViewModel(setPin1ToAuthSession, setSessionCheckIdCardSerialRule, localizeErrorMessage, cancelAuthUseCase, getPin1FromCache, getPin1CachingEnabled, savedStateHandle);
  }
}
