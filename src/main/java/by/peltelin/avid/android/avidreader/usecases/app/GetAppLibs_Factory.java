/*
 * Supplies GetAppLibs objects that depend on BaseCtxUtils; get() fetches the helper from the
 * provider when it runs and newInstance builds the object.
 */
package by.peltelin.avid.android.avidreader.usecases.app;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppLibs_Factory implements Factory<GetAppLibs> {
  private final Provider<BaseCtxUtils> baseCtxUtilsProvider;

  public GetAppLibs_Factory(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    this.baseCtxUtilsProvider = baseCtxUtilsProvider;
  }

  @Override
  public GetAppLibs get() {
    return newInstance(baseCtxUtilsProvider.get());
  }

  public static GetAppLibs_Factory create(Provider<BaseCtxUtils> baseCtxUtilsProvider) {
    GetAppLibs_Factory factory = new GetAppLibs_Factory(baseCtxUtilsProvider);
    return factory;
  }

  /**
   * Usable without any provider when a BaseCtxUtils is already at hand; each call yields a new
   * GetAppLibs.
   */
  public static GetAppLibs newInstance(BaseCtxUtils baseCtxUtils) {
    GetAppLibs instance = new GetAppLibs(baseCtxUtils);
    return instance;
  }
}
