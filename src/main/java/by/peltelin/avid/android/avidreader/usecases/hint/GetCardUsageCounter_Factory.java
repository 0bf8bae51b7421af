/*
 * Supplies GetCardUsageCounter use cases to Dagger, combining a CoroutineDispatcher and
 * SharedPreferences, each taken from its own Provider. Both entry points, get and newInstance, end
 * in the same constructor call.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetCardUsageCounter_Factory implements Factory<GetCardUsageCounter> {
  /**
   * The two providers are stored unresolved; nothing is fetched until get is called.
   */
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public GetCardUsageCounter_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public GetCardUsageCounter get() {
    // Each call resolves the dispatcher, then the preferences, and constructs a new use case with
    // them.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  public static GetCardUsageCounter_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new GetCardUsageCounter_Factory(dispatcherProvider, appPrefsProvider);
  }

  public static GetCardUsageCounter newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new GetCardUsageCounter(dispatcher, appPrefs);
  }
}
