/*
 * Produces GetAuthReturnUriUseCase objects from a coroutine dispatcher, a PureTerminalClient and
 * an AuthSessionHolder. The constructor stores the providers, and they are read only inside get(),
 * which forwards the three values to newInstance. This factory needs the same three collaborators,
 * in the same order, as StartNewAuthSessionUseCase_Factory.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAuthReturnUriUseCase_Factory implements Factory<GetAuthReturnUriUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PureTerminalClient> terminalClientProvider;

  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  public GetAuthReturnUriUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.terminalClientProvider = terminalClientProvider;
    this.authSessionHolderProvider = authSessionHolderProvider;
  }

  @Override
  public GetAuthReturnUriUseCase get() {
    // Resolves the dispatcher, terminal client and session holder in that order; each call
    // produces a new use case even if the providers return shared objects.
    return newInstance(dispatcherProvider.get(), terminalClientProvider.get(), authSessionHolderProvider.get());
  }

  public static GetAuthReturnUriUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    GetAuthReturnUriUseCase_Factory factory = new GetAuthReturnUriUseCase_Factory(dispatcherProvider, terminalClientProvider, authSessionHolderProvider);
    return factory;
  }

  /**
   * The argument order mirrors the constructor; all three types differ, so a misordering fails at
   * compile time.
   */
  public static GetAuthReturnUriUseCase newInstance(CoroutineDispatcher dispatcher,
      PureTerminalClient terminalClient, AuthSessionHolder authSessionHolder) {
    GetAuthReturnUriUseCase instance = new GetAuthReturnUriUseCase(dispatcher, terminalClient, authSessionHolder);
    return instance;
  }
}
