/*
 * Creates GetHintDisplaySettings use cases for Dagger by pairing a CoroutineDispatcher Provider
 * with a SharedPreferences Provider and passing the resolved values to the use case constructor.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetHintDisplaySettings_Factory implements Factory<GetHintDisplaySettings> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public GetHintDisplaySettings_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public GetHintDisplaySettings get() {
    // No caching happens here: every get resolves both providers afresh and returns a separate use
    // case instance.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  public static GetHintDisplaySettings_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new GetHintDisplaySettings_Factory(dispatcherProvider, appPrefsProvider);
  }

  /**
   * Static path for callers holding both dependencies already; the order dispatcher, preferences
   * mirrors the constructor.
   */
  public static GetHintDisplaySettings newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new GetHintDisplaySettings(dispatcher, appPrefs);
  }
}
