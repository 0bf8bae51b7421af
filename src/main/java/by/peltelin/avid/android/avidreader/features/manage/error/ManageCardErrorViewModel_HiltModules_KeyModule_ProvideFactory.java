/*
 * Serves the key string from KeyModule.provide() through Dagger's Factory interface and rejects a
 * null result. create() returns one shared instance held in InstanceHolder. That instance has no
 * fields, so sharing it needs no locking.
 */
package by.peltelin.avid.android.avidreader.features.manage.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(ManageCardErrorViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE only the first time this holder class is touched, which is the first
   * call to create().
   */
  private static final class InstanceHolder {
    private static final ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
