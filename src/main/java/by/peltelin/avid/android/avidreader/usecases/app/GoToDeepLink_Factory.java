/*
 * Creates GoToDeepLink objects from an Android Context, which is obtained from the stored provider
 * each time get() runs; construction itself is delegated to newInstance.
 */
package by.peltelin.avid.android.avidreader.usecases.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoToDeepLink_Factory implements Factory<GoToDeepLink> {
  private final Provider<Context> contextProvider;

  public GoToDeepLink_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoToDeepLink get() {
    return newInstance(contextProvider.get());
  }

  public static GoToDeepLink_Factory create(Provider<Context> contextProvider) {
    GoToDeepLink_Factory factory = new GoToDeepLink_Factory(contextProvider);
    return factory;
  }

  /**
   * Constructs directly with the given Context; nothing is cached, so every call yields a distinct
   * object.
   */
  public static GoToDeepLink newInstance(Context context) {
    GoToDeepLink instance = new GoToDeepLink(context);
    return instance;
  }
}
