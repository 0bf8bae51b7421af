/*
 * Builds DecomposeIdCardProtocolException objects from an Android Context, either through a stored
 * Context provider or by direct construction. get() resolves the Context when it is called and
 * hands it to newInstance, so create() and the constructor only keep the provider.
 */
package by.peltelin.avid.android.avidreader.usecases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecomposeIdCardProtocolException_Factory implements Factory<DecomposeIdCardProtocolException> {
  /**
   * Queried on every get() call and never at construction, so the Context is looked up only when
   * an instance is requested.
   */
  private final Provider<Context> contextProvider;

  public DecomposeIdCardProtocolException_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DecomposeIdCardProtocolException get() {
    return newInstance(contextProvider.get());
  }

  public static DecomposeIdCardProtocolException_Factory create(
      Provider<Context> contextProvider) {
    DecomposeIdCardProtocolException_Factory factory = new DecomposeIdCardProtocolException_Factory(contextProvider);
    return factory;
  }

  public static DecomposeIdCardProtocolException newInstance(Context context) {
    DecomposeIdCardProtocolException instance = new DecomposeIdCardProtocolException(context);
    return instance;
  }
}
