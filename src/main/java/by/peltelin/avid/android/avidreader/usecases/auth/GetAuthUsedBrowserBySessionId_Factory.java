/*
 * Supplies GetAuthUsedBrowserBySessionId objects over an AuthSessionHolder, with the same
 * single-dependency layout as the other AuthSessionHolder-based factories in this package.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthUsedBrowserBySessionId_Factory implements Factory<GetAuthUsedBrowserBySessionId> {
  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  public GetAuthUsedBrowserBySessionId_Factory(
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    this.authSessionHolderProvider = authSessionHolderProvider;
  }

  @Override
  public GetAuthUsedBrowserBySessionId get() {
    // Every call constructs a new object; instances share state only through whatever holder the
    // provider returns.
    return newInstance(authSessionHolderProvider.get());
  }

  public static GetAuthUsedBrowserBySessionId_Factory create(
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    GetAuthUsedBrowserBySessionId_Factory factory = new GetAuthUsedBrowserBySessionId_Factory(authSessionHolderProvider);
    return factory;
  }

  /**
   * Direct construction for callers that already hold an AuthSessionHolder, bypassing the
   * provider.
   */
  public static GetAuthUsedBrowserBySessionId newInstance(AuthSessionHolder authSessionHolder) {
    GetAuthUsedBrowserBySessionId instance = new GetAuthUsedBrowserBySessionId(authSessionHolder);
    return instance;
  }
}
