/*
 * Builds CancelAuthUseCase objects around a PureTerminalClient, the only collaborator, which is
 * fetched from the stored provider whenever get() runs and passed to newInstance.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelAuthUseCase_Factory implements Factory<CancelAuthUseCase> {
  private final Provider<PureTerminalClient> terminalClientProvider;

  public CancelAuthUseCase_Factory(Provider<PureTerminalClient> terminalClientProvider) {
    this.terminalClientProvider = terminalClientProvider;
  }

  @Override
  public CancelAuthUseCase get() {
    // No dispatcher is injected here, unlike the session-starting and return-URI use cases that
    // take the same terminal client type.
    return newInstance(terminalClientProvider.get());
  }

  public static CancelAuthUseCase_Factory create(
      Provider<PureTerminalClient> terminalClientProvider) {
    CancelAuthUseCase_Factory factory = new CancelAuthUseCase_Factory(terminalClientProvider);
    return factory;
  }

  public static CancelAuthUseCase newInstance(PureTerminalClient terminalClient) {
    CancelAuthUseCase instance = new CancelAuthUseCase(terminalClient);
    return instance;
  }
}
