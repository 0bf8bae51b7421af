/*
 * Supplies SetPin1ToAuthSession objects bound to an AuthSessionHolder. get() asks the stored
 * provider for the holder when it is called and passes it to newInstance. For these objects to use
 * the same holder object as the other auth use cases, the providers must return one shared
 * instance.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPin1ToAuthSession_Factory implements Factory<SetPin1ToAuthSession> {
  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  public SetPin1ToAuthSession_Factory(Provider<AuthSessionHolder> authSessionHolderProvider) {
    this.authSessionHolderProvider = authSessionHolderProvider;
  }

  @Override
  public SetPin1ToAuthSession get() {
    // A null result from the provider is passed straight into the constructor; nothing here checks
    // it.
    return newInstance(authSessionHolderProvider.get());
  }

  public static SetPin1ToAuthSession_Factory create(
      Provider<AuthSessionHolder> authSessionHolderProvider) {
    SetPin1ToAuthSession_Factory factory = new SetPin1ToAuthSession_Factory(authSessionHolderProvider);
    return factory;
  }

  public static SetPin1ToAuthSession newInstance(AuthSessionHolder authSessionHolder) {
    SetPin1ToAuthSession instance = new SetPin1ToAuthSession(authSessionHolder);
    return instance;
  }
}
