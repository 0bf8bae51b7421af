/*
 * Supplies GetAppVersion objects over a BaseCtxUtils, following the same steps as the other
 * BaseCtxUtils-based factories: keep the provider, read it in get(), construct in newInstance.
 */
package by.peltelin.avid.android.avidreader.usecases.app;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppVersion_Factory implements Factory<GetAppVersion> {
  private final Provider<BaseCtxUtils> baseCtxUtilsProvider;

  public GetAppVersion_Factory(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    this.baseCtxUtilsProvider = baseCtxUtilsProvider;
  }

  @Override
  public GetAppVersion get() {
    // The helper is fetched per call, so a provider that changes its answer is seen by later
    // instances.
    return newInstance(baseCtxUtilsProvider.get());
  }

  public static GetAppVersion_Factory create(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    GetAppVersion_Factory factory = new GetAppVersion_Factory(baseCtxUtilsProvider);
    return factory;
  }

  public static GetAppVersion newInstance(BaseCtxUtils baseCtxUtils) {
    GetAppVersion instance = new GetAppVersion(baseCtxUtils);
    return instance;
  }
}
