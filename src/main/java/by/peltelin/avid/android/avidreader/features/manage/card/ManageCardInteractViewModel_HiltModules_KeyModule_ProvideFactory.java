/*
 * Exposes the ManageCardInteractViewModel key from KeyModule as a Factory of String, backed by a
 * single instance that is created lazily.
 */
package by.peltelin.avid.android.avidreader.features.manage.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(ManageCardInteractViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This class is initialized on the first create call, which creates the shared instance exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
