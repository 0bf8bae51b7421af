/*
 * Builds ManageCardOperationListViewModel through Dagger's Factory interface. The view model takes
 * no arguments, so the factory holds no providers, and one shared instance from InstanceHolder
 * serves every create() call.
 */
package by.peltelin.avid.android.avidreader.features.manage.list;

import dagger.internal.Factory;

public final class ManageCardOperationListViewModel_Factory implements Factory<ManageCardOperationListViewModel> {
  @Override
  public ManageCardOperationListViewModel get() {
    return newInstance();
  }

  public static ManageCardOperationListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ManageCardOperationListViewModel newInstance() {
    // Each call makes a new view model; only the factory itself is shared.
    return new ManageCardOperationListViewModel();
  }

  private static final class InstanceHolder {
    private static final ManageCardOperationListViewModel_Factory INSTANCE = new ManageCardOperationListViewModel_Factory();
  }
}
