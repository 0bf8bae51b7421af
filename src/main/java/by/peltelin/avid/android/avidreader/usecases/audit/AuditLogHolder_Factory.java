/*
 * Hands out new AuditLogHolder objects, which need no dependencies; only the factory itself is
 * shared.
 */
package by.peltelin.avid.android.avidreader.usecases.audit;

import dagger.internal.Factory;

public final class AuditLogHolder_Factory implements Factory<AuditLogHolder> {
  @Override
  public AuditLogHolder get() {
    return newInstance();
  }

  public static AuditLogHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuditLogHolder newInstance() {
    return new AuditLogHolder();
  }

  /**
   * Lazy holder: INSTANCE is built when create() first touches this class, and JVM class
   * initialization makes that happen once across threads.
   */
  private static final class InstanceHolder {
    private static final AuditLogHolder_Factory INSTANCE = new AuditLogHolder_Factory();
  }
}
