/*
 * Builds SignPreloaderViewModel instances for Dagger by pulling a Resources object and three sign
 * use cases from their providers on every get() call. The four providers are held unchanged from
 * construction, and create() and the constructor are two equal ways to wire them. newInstance() is
 * the plain constructor call that get() delegates to, and it can be used without any providers.
 */
package by.peltelin.avid.android.avidreader.features.sign.preloader;

import android.content.res.Resources;

import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPreloaderViewModel_Factory implements Factory<SignPreloaderViewModel> {
  /**
   * Providers are stored rather than their values, so each get() asks them again and receives
   * whatever the binding supplies, either a fresh object or a shared one.
   */
  private final Provider<Resources> resProvider;

  private final Provider<StartNewSignSessionUseCase> startNewSignSessionUseCaseProvider;

  private final Provider<GetSignSessionIdFromUrlUseCase> getSignSessionIdFromUrlUseCaseProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  public SignPreloaderViewModel_Factory(Provider<Resources> resProvider,
      Provider<StartNewSignSessionUseCase> startNewSignSessionUseCaseProvider,
      Provider<GetSignSessionIdFromUrlUseCase> getSignSessionIdFromUrlUseCaseProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider) {
    this.resProvider = resProvider;
    this.startNewSignSessionUseCaseProvider = startNewSignSessionUseCaseProvider;
    this.getSignSessionIdFromUrlUseCaseProvider = getSignSessionIdFromUrlUseCaseProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
  }

  @Override
  public SignPreloaderViewModel get() {
    // Arguments are resolved in constructor order: resources, start-session, session-id-from-url,
    // then cancel. A provider that throws stops creation before the view model exists.
    return newInstance(resProvider.get(), startNewSignSessionUseCaseProvider.get(), getSignSessionIdFromUrlUseCaseProvider.get(), cancelSignUseCaseProvider.get());
  }

  public static SignPreloaderViewModel_Factory create(Provider<Resources> resProvider,
      Provider<StartNewSignSessionUseCase> startNewSignSessionUseCaseProvider,
      Provider<GetSignSessionIdFromUrlUseCase> getSignSessionIdFromUrlUseCaseProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider) {
    return new SignPreloaderViewModel_Factory(resProvider, startNewSignSessionUseCaseProvider, getSignSessionIdFromUrlUseCaseProvider, cancelSignUseCaseProvider);
  }

  /**
   * Static, so callers that already hold all four dependencies can build the view model directly
   * without going through providers.
   */
  public static SignPreloaderViewModel newInstance(Resources res,
      StartNewSignSessionUseCase startNewSignSessionUseCase,
      GetSignSessionIdFromUrlUseCase getSignSessionIdFromUrlUseCase,
      CancelSignUseCase cancelSignUseCase) {
    return new SignPreloaderViewModel(res, startNewSignSessionUseCase, getSignSessionIdFromUrlUseCase, cancelSignUseCase);
  }
}
