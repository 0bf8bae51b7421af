/*
 * Supplies GetAppInstallationId objects built on a BaseCtxUtils. get() asks the stored provider
 * for the helper when it is called and forwards it to newInstance, which always calls the
 * constructor, so repeated get() calls never return the same GetAppInstallationId.
 */
package by.peltelin.avid.android.avidreader.usecases.app;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppInstallationId_Factory implements Factory<GetAppInstallationId> {
  private final Provider<BaseCtxUtils> baseCtxUtilsProvider;

  public GetAppInstallationId_Factory(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    // Stored as is; a null provider fails with a NullPointerException only once get() is called.
    this.baseCtxUtilsProvider = baseCtxUtilsProvider;
  }

  @Override
  public GetAppInstallationId get() {
    return newInstance(baseCtxUtilsProvider.get());
  }

  public static GetAppInstallationId_Factory create(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    GetAppInstallationId_Factory factory = new GetAppInstallationId_Factory(baseCtxUtilsProvider);
    return factory;
  }

  public static GetAppInstallationId newInstance(BaseCtxUtils baseCtxUtils) {
    GetAppInstallationId instance = new GetAppInstallationId(baseCtxUtils);
    return instance;
  }
}
