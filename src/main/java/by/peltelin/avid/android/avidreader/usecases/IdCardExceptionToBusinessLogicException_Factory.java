/*
 * Builds IdCardExceptionToBusinessLogicException objects around a
 * DecomposeIdCardProtocolException. When its provider is a
 * DecomposeIdCardProtocolException_Factory, each get() here first triggers that factory's get(),
 * which pulls a Context, so one call walks the chain from Context to decomposer to this mapper.
 * The static newInstance skips providers for callers that already hold a decomposer.
 */
package by.peltelin.avid.android.avidreader.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardExceptionToBusinessLogicException_Factory implements Factory<IdCardExceptionToBusinessLogicException> {
  private final Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider;

  public IdCardExceptionToBusinessLogicException_Factory(
      Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider) {
    this.decomposeIdCardProtocolExceptionProvider = decomposeIdCardProtocolExceptionProvider;
  }

  @Override
  public IdCardExceptionToBusinessLogicException get() {
    // A decomposer is requested on each call; whether it is a new object or a shared one depends
    // on the provider.
    return newInstance(decomposeIdCardProtocolExceptionProvider.get());
  }

  public static IdCardExceptionToBusinessLogicException_Factory create(
      Provider<DecomposeIdCardProtocolException> decomposeIdCardProtocolExceptionProvider) {
    IdCardExceptionToBusinessLogicException_Factory factory = new IdCardExceptionToBusinessLogicException_Factory(decomposeIdCardProtocolExceptionProvider);
    return factory;
  }

  public static IdCardExceptionToBusinessLogicException newInstance(
      DecomposeIdCardProtocolException decomposeIdCardProtocolException) {
    IdCardExceptionToBusinessLogicException instance = new IdCardExceptionToBusinessLogicException(decomposeIdCardProtocolException);
    return instance;
  }
}
