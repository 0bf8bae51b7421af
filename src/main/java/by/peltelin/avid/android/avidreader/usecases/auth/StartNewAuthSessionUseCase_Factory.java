/*
 * Builds StartNewAuthSessionUseCase objects from a coroutine dispatcher, a PureTerminalClient and
 * an AuthSessionHolder. The constructor captures the three providers, they are read only in get(),
 * and their results go to newInstance in constructor order. This dependency set matches
 * GetAuthReturnUriUseCase_Factory, and AuthWithCardUseCase_Factory takes these three plus three
 * card-side collaborators.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StartNewAuthSessionUseCase_Factory implements Factory<StartNewAuthSessionUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PureTerminalClient> terminalClientProvider;

  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  public StartNewAuthSessionUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.terminalClientProvider = terminalClientProvider;
    this.authSessionHolderProvider = authSessionHolderProvider;
  }

  @Override
  public StartNewAuthSessionUseCase get() {
    // The dispatcher is resolved first, then the terminal client, then the holder; a provider that
    // throws stops the remaining ones from being queried.
    return newInstance(dispatcherProvider.get(), terminalClientProvider.get(), authSessionHolderProvider.get());
  }

  /**
   * Returns a new factory on each call; nothing here is cached between factories.
   */
  public static StartNewAuthSessionUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    StartNewAuthSessionUseCase_Factory factory = new StartNewAuthSessionUseCase_Factory(dispatcherProvider, terminalClientProvider, authSessionHolderProvider);
    return factory;
  }

  public static StartNewAuthSessionUseCase newInstance(CoroutineDispatcher dispatcher,
      PureTerminalClient terminalClient, AuthSessionHolder authSessionHolder) {
    StartNewAuthSessionUseCase instance = new StartNewAuthSessionUseCase(dispatcher, terminalClient, authSessionHolder);
    return instance;
  }
}
