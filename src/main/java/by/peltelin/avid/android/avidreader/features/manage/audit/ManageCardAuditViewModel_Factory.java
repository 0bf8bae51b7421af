/*
 * Builds ManageCardAuditViewModel objects for a Dagger object graph. It keeps three providers, and
 * on each get it resolves an audit log holder, Android resources and a SavedStateHandle, then
 * passes them to the view model constructor.
 */
package by.peltelin.avid.android.avidreader.features.manage.audit;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCardAuditViewModel_Factory implements Factory<ManageCardAuditViewModel> {
  private final Provider<AuditLogHolder> auditLogHolderProvider;

  private final Provider<Resources> resProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManageCardAuditViewModel_Factory(
      Provider<AuditLogHolder> auditLogHolderProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.auditLogHolderProvider = auditLogHolderProvider;
    this.resProvider = resProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageCardAuditViewModel get() {
    // Providers are asked only here, so dependencies are resolved when a view model is requested,
    // not when the factory is built, and each call constructs a new view model.
    return newInstance(auditLogHolderProvider.get(), resProvider.get(), savedStateHandleProvider.get());
  }

  public static ManageCardAuditViewModel_Factory create(
      Provider<AuditLogHolder> auditLogHolderProvider, Provider<Resources> resProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageCardAuditViewModel_Factory(auditLogHolderProvider, resProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match the view model constructor, since get passes the resolved values
   * through this method in that order.
   */
  public static ManageCardAuditViewModel newInstance(AuditLogHolder auditLogHolder,
      Resources res, SavedStateHandle savedStateHandle) {
    return new ManageCardAuditViewModel(auditLogHolder, res, savedStateHandle);
  }
}
