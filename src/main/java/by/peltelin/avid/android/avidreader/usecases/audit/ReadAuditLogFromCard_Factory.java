/*
 * Assembles ReadAuditLogFromCard from three collaborators: a PureCardController, a
 * Pin1CachingAuthSuccessReceiver and an IdCardExceptionToBusinessLogicException. The constructor
 * and create() only keep the three providers, and get() queries each one and passes the results to
 * newInstance, which calls the ReadAuditLogFromCard constructor. Through the mapper's own factory,
 * one get() here can reach back to a DecomposeIdCardProtocolException and a Context.
 */
package by.peltelin.avid.android.avidreader.usecases.audit;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.usecases.IdCardExceptionToBusinessLogicException;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadAuditLogFromCard_Factory implements Factory<ReadAuditLogFromCard> {
  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<Pin1CachingAuthSuccessReceiver> authSuccessReceiverProvider;

  private final Provider<IdCardExceptionToBusinessLogicException> idCardExceptionToBusinessLogicExceptionProvider;

  public ReadAuditLogFromCard_Factory(Provider<PureCardController> pureCardControllerProvider,
      Provider<Pin1CachingAuthSuccessReceiver> authSuccessReceiverProvider,
      Provider<IdCardExceptionToBusinessLogicException> idCardExceptionToBusinessLogicExceptionProvider) {
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.authSuccessReceiverProvider = authSuccessReceiverProvider;
    this.idCardExceptionToBusinessLogicExceptionProvider = idCardExceptionToBusinessLogicExceptionProvider;
  }

  @Override
  public ReadAuditLogFromCard get() {
    // Java evaluates arguments left to right, so the card controller is resolved first, then the
    // receiver, then the mapper; the argument order must match the constructor's parameter order.
    return newInstance(pureCardControllerProvider.get(), authSuccessReceiverProvider.get(), idCardExceptionToBusinessLogicExceptionProvider.get());
  }

  public static ReadAuditLogFromCard_Factory create(
      Provider<PureCardController> pureCardControllerProvider,
      Provider<Pin1CachingAuthSuccessReceiver> authSuccessReceiverProvider,
      Provider<IdCardExceptionToBusinessLogicException> idCardExceptionToBusinessLogicExceptionProvider) {
    ReadAuditLogFromCard_Factory factory = new ReadAuditLogFromCard_Factory(pureCardControllerProvider, authSuccessReceiverProvider, idCardExceptionToBusinessLogicExceptionProvider);
    return factory;
  }

  /**
   * Parameters are positional, but because all three have distinct types, a swapped order would
   * not compile.
   */
  public static ReadAuditLogFromCard newInstance(PureCardController pureCardController,
      Pin1CachingAuthSuccessReceiver authSuccessReceiver,
      IdCardExceptionToBusinessLogicException idCardExceptionToBusinessLogicException) {
    ReadAuditLogFromCard instance = new ReadAuditLogFromCard(pureCardController, authSuccessReceiver, idCardExceptionToBusinessLogicException);
    return instance;
  }
}
