/*
 * Constructs the auth preloader view model from four injected providers: resources plus three auth
 * use cases. The providers stay unresolved until get(), which fetches one object from each and
 * passes them to newInstance(). newInstance() is the only place the view model constructor is
 * called, so factory-built and directly built instances are assembled the same way.
 */
package by.peltelin.avid.android.avidreader.features.auth.preloader;

import android.content.res.Resources;

import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPreloaderViewModel_Factory implements Factory<AuthPreloaderViewModel> {
  private final Provider<Resources> resProvider;

  private final Provider<StartNewAuthSessionUseCase> startNewAuthSessionUseCaseProvider;

  private final Provider<GetAuthSessionIdFromUrlUseCase> getAuthSessionIdFromUrlUseCaseProvider;

  private final Provider<CancelAuthUseCase> cancelAuthUseCaseProvider;

  public AuthPreloaderViewModel_Factory(Provider<Resources> resProvider,
      Provider<StartNewAuthSessionUseCase> startNewAuthSessionUseCaseProvider,
      Provider<GetAuthSessionIdFromUrlUseCase> getAuthSessionIdFromUrlUseCaseProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider) {
    // Stores the providers without calling them, so no dependency is resolved while the factory is
    // being built.
    this.resProvider = resProvider;
    this.startNewAuthSessionUseCaseProvider = startNewAuthSessionUseCaseProvider;
    this.getAuthSessionIdFromUrlUseCaseProvider = getAuthSessionIdFromUrlUseCaseProvider;
    this.cancelAuthUseCaseProvider = cancelAuthUseCaseProvider;
  }

  @Override
  public AuthPreloaderViewModel get() {
    // Each call resolves all four providers once, in argument order. The factory itself keeps no
    // view model between calls.
    return newInstance(resProvider.get(), startNewAuthSessionUseCaseProvider.get(), getAuthSessionIdFromUrlUseCaseProvider.get(), cancelAuthUseCaseProvider.get());
  }

  public static AuthPreloaderViewModel_Factory create(Provider<Resources> resProvider,
      Provider<StartNewAuthSessionUseCase> startNewAuthSessionUseCaseProvider,
      Provider<GetAuthSessionIdFromUrlUseCase> getAuthSessionIdFromUrlUseCaseProvider,
      Provider<CancelAuthUseCase> cancelAuthUseCaseProvider) {
    return new AuthPreloaderViewModel_Factory(resProvider, startNewAuthSessionUseCaseProvider, getAuthSessionIdFromUrlUseCaseProvider, cancelAuthUseCaseProvider);
  }

  /**
   * The arguments pass to the AuthPreloaderViewModel constructor by position, so this order must
   * match its parameter order.
   */
  public static AuthPreloaderViewModel newInstance(Resources res,
      StartNewAuthSessionUseCase startNewAuthSessionUseCase,
      GetAuthSessionIdFromUrlUseCase getAuthSessionIdFromUrlUseCase,
      CancelAuthUseCase cancelAuthUseCase) {
    return new AuthPreloaderViewModel(res, startNewAuthSessionUseCase, getAuthSessionIdFromUrlUseCase, cancelAuthUseCase);
  }
}
