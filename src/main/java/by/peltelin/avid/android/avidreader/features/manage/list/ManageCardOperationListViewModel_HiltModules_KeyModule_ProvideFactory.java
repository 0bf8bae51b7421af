/*
 * Exposes KeyModule's class-name string as a Dagger Factory<String>. get() and the static
 * provide() both return the same checked literal. create() always returns the single instance from
 * InstanceHolder, since the factory has no state of its own.
 */
package by.peltelin.avid.android.avidreader.features.manage.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide() ever returned null, checkNotNullFromProvides would throw here rather
    // than pass null on.
    return Preconditions.checkNotNullFromProvides(ManageCardOperationListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
