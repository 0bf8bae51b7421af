/*
 * Builds SignPin1InputViewModel instances from six providers. The constructor and the static
 * create only store one Provider per dependency, and nothing is resolved at that point. Each get
 * call pulls a value from every provider and hands them to newInstance, which calls the view
 * model's constructor, so every get yields a new view model. Whether the dependencies themselves
 * are shared between view models depends on what each provider returns. The factory holds no state
 * besides the six final provider references, and newInstance can be called directly with ready
 * objects, skipping the providers.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin1;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPin1InputViewModel_Factory implements Factory<SignPin1InputViewModel> {
  /**
   * One final provider per constructor parameter, queried only inside get, so building the factory
   * never creates any dependency.
   */
  private final Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider;

  private final Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<GetPin1FromCache> getPin1FromCacheProvider;

  private final Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignPin1InputViewModel_Factory(
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.setPin1ToSignSessionProvider = setPin1ToSignSessionProvider;
    this.getPin2FromSignSessionProvider = getPin2FromSignSessionProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.getPin1FromCacheProvider = getPin1FromCacheProvider;
    this.getPin1CachingEnabledProvider = getPin1CachingEnabledProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Arguments are evaluated left to right, so if one provider throws, the providers after it are
   * never called and no view model is built.
   */
  @Override
  public SignPin1InputViewModel get() {
    return newInstance(setPin1ToSignSessionProvider.get(), getPin2FromSignSessionProvider.get(), cancelSignUseCaseProvider.get(), getPin1FromCacheProvider.get(), getPin1CachingEnabledProvider.get(), savedStateHandleProvider.get());
  }

  public static SignPin1InputViewModel_Factory create(
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<GetPin2FromSignSession> getPin2FromSignSessionProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<GetPin1FromCache> getPin1FromCacheProvider,
      Provider<GetPin1CachingEnabled> getPin1CachingEnabledProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignPin1InputViewModel_Factory(setPin1ToSignSessionProvider, getPin2FromSignSessionProvider, cancelSignUseCaseProvider, getPin1FromCacheProvider, getPin1CachingEnabledProvider, savedStateHandleProvider);
  }

  /**
   * Parameter order here must match the view model constructor; each of the six types differs, so
   * a reordering fails to compile instead of silently swapping values, and no null checks are made
   * on what arrives.
   */
  public static SignPin1InputViewModel newInstance(SetPin1ToSignSession setPin1ToSignSession,
      GetPin2FromSignSession getPin2FromSignSession, CancelSignUseCase cancelSignUseCase,
      GetPin1FromCache getPin1FromCache, GetPin1CachingEnabled getPin1CachingEnabled,
      SavedStateHandle savedStateHandle) {
    return new SignPin1InputViewModel(setPin1ToSignSession, getPin2FromSignSession, cancelSignUseCase, getPin1FromCache, getPin1CachingEnabled, savedStateHandle);
  }
}
