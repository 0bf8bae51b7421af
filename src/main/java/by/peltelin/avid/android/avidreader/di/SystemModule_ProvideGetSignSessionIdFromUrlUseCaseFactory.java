/*
 * Supplies the use case that reads a sign session id from a URL by delegating to the SystemModule
 * singleton. It needs no inputs, so one shared factory instance serves every caller, and each get
 * call asks the module again.
 */
package by.peltelin.avid.android.avidreader.di;

import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory implements Factory<GetSignSessionIdFromUrlUseCase> {
  @Override
  public GetSignSessionIdFromUrlUseCase get() {
    return provideGetSignSessionIdFromUrlUseCase();
  }

  public static SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetSignSessionIdFromUrlUseCase provideGetSignSessionIdFromUrlUseCase() {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null use case.
    return Preconditions.checkNotNullFromProvides(SystemModule.INSTANCE.provideGetSignSessionIdFromUrlUseCase());
  }

  /**
   * Holder class defers creating the single factory until create is first called, relying on JVM
   * class initialization to run it once.
   */
  private static final class InstanceHolder {
    private static final SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory INSTANCE = new SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory();
  }
}
