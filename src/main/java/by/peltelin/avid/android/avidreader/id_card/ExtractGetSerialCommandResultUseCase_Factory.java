/*
 * Dagger factory for ExtractGetSerialCommandResultUseCase, which needs no dependencies, so one
 * stateless factory instance is shared and each get() builds a new use case.
 */
package by.peltelin.avid.android.avidreader.id_card;

import dagger.internal.Factory;

public final class ExtractGetSerialCommandResultUseCase_Factory implements Factory<ExtractGetSerialCommandResultUseCase> {
  @Override
  public ExtractGetSerialCommandResultUseCase get() {
    return newInstance();
  }

  public static ExtractGetSerialCommandResultUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtractGetSerialCommandResultUseCase newInstance() {
    return new ExtractGetSerialCommandResultUseCase();
  }

  /**
   * The JVM initialises INSTANCE on first access to this holder, which gives lazy, thread-safe
   * creation without locking.
   */
  private static final class InstanceHolder {
    private static final ExtractGetSerialCommandResultUseCase_Factory INSTANCE = new ExtractGetSerialCommandResultUseCase_Factory();
  }
}
