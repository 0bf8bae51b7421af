/*
 * Supplies GetAuthSessionParamBySessionId objects built around an AuthSessionHolder, the only
 * dependency. get() pulls the holder from the stored provider, and newInstance constructs the
 * object around it.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthSessionParamBySessionId_Factory implements Factory<GetAuthSessionParamBySessionId> {
  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  /**
   * Keeps the provider only; the holder is not resolved here, so a holder created after this
   * factory is still picked up.
   */
  public GetAuthSessionParamBySessionId_Factory(
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    this.authSessionHolderProvider = authSessionHolderProvider;
  }

  @Override
  public GetAuthSessionParamBySessionId get() {
    return newInstance(authSessionHolderProvider.get());
  }

  public static GetAuthSessionParamBySessionId_Factory create(
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    GetAuthSessionParamBySessionId_Factory factory = new GetAuthSessionParamBySessionId_Factory(authSessionHolderProvider);
    return factory;
  }

  public static GetAuthSessionParamBySessionId newInstance(AuthSessionHolder authSessionHolder) {
    GetAuthSessionParamBySessionId instance = new GetAuthSessionParamBySessionId(authSessionHolder);
    return instance;
  }
}
