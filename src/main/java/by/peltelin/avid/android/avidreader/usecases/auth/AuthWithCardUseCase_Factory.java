/*
 * Wires AuthWithCardUseCase to six collaborators: a coroutine dispatcher, a PureTerminalClient, a
 * PureCardController, an AuthSessionHolder, a DecomposeIdCardProtocolException and a
 * Pin1CachingAuthSuccessReceiver. Each is held behind its own Provider and none is touched until
 * get(), which resolves all six and hands them to newInstance. Unlike ReadAuditLogFromCard, this
 * use case receives the decomposer directly rather than the
 * IdCardExceptionToBusinessLogicException wrapper. The other auth use cases in this package also
 * take an AuthSessionHolder; they share one holder object only if their providers return the same
 * one.
 */
package by.peltelin.avid.android.avidreader.usecases.auth;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthWithCardUseCase_Factory implements Factory<AuthWithCardUseCase> {
  /**
   * Typed as a plain CoroutineDispatcher, so whatever dispatcher the provider returns is accepted.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PureTerminalClient> terminalClientProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<AuthSessionHolder> authSessionHolderProvider;

  private final Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider;

  private final Provider<Pin1CachingAuthSuccessReceiver> pin1CachingAuthSuccessReceiverProvider;

  public AuthWithCardUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider,
      Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider,
      Provider<Pin1CachingAuthSuccessReceiver> pin1CachingAuthSuccessReceiverProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.terminalClientProvider = terminalClientProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.authSessionHolderProvider = authSessionHolderProvider;
    this.decomposeIdCardProtocolExceptionProvider = decomposeIdCardProtocolExceptionProvider;
    this.pin1CachingAuthSuccessReceiverProvider = pin1CachingAuthSuccessReceiverProvider;
  }

  @Override
  public AuthWithCardUseCase get() {
    // All six providers are queried in declaration order on every call; an exception from any of
    // them aborts construction and reaches the caller of get().
    return newInstance(dispatcherProvider.get(), terminalClientProvider.get(), pureCardControllerProvider.get(), authSessionHolderProvider.get(), decomposeIdCardProtocolExceptionProvider.get(), pin1CachingAuthSuccessReceiverProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike AuditLogHolder_Factory.create(), which hands back
   * one shared instance.
   */
  public static AuthWithCardUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PureTerminalClient> terminalClientProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<AuthSessionHolder> authSessionHolderProvider,
      Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider,
      Provider<Pin1CachingAuthSuccessReceiver> pin1CachingAuthSuccessReceiverProvider) {
    AuthWithCardUseCase_Factory factory = new AuthWithCardUseCase_Factory(dispatcherProvider, terminalClientProvider, pureCardControllerProvider, authSessionHolderProvider, decomposeIdCardProtocolExceptionProvider, pin1CachingAuthSuccessReceiverProvider);
    return factory;
  }

  /**
   * Direct path for callers already holding all six objects; the parameters follow the
   * constructor's order exactly.
   */
  public static AuthWithCardUseCase newInstance(CoroutineDispatcher dispatcher,
      PureTerminalClient terminalClient, PureCardController pureCardController,
      AuthSessionHolder authSessionHolder,
      DecomposeIdCardProtocolException decomposeIdCardProtocolException,
      Pin1CachingAuthSuccessReceiver pin1CachingAuthSuccessReceiver) {
    AuthWithCardUseCase instance = new AuthWithCardUseCase(dispatcher, terminalClient, pureCardController, authSessionHolder, decomposeIdCardProtocolException, pin1CachingAuthSuccessReceiver);
    return instance;
  }
}
