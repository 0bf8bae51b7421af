/*
 * Produces LocalizeErrorMessage objects that take an Android Context. The Context is looked up
 * from the stored provider on each get() and passed to newInstance for construction.
 */
package by.peltelin.avid.android.avidreader.usecases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalizeErrorMessage_Factory implements Factory<LocalizeErrorMessage> {
  private final Provider<Context> contextProvider;

  public LocalizeErrorMessage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalizeErrorMessage get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider; no Context is read until get() runs.
   */
  public static LocalizeErrorMessage_Factory create(Provider<Context> contextProvider) {
    LocalizeErrorMessage_Factory factory = new LocalizeErrorMessage_Factory(contextProvider);
    return factory;
  }

  public static LocalizeErrorMessage newInstance(Context context) {
    LocalizeErrorMessage instance = new LocalizeErrorMessage(context);
    return instance;
  }
}
