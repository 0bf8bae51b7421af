/*
 * Provides GetShareCardCounter use cases to Dagger, built from a CoroutineDispatcher and
 * SharedPreferences that are each drawn from an injected Provider when get runs.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetShareCardCounter_Factory implements Factory<GetShareCardCounter> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public GetShareCardCounter_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public GetShareCardCounter get() {
    // Dependencies are resolved dispatcher first, then preferences, and handed to newInstance for
    // construction.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  /**
   * Static counterpart to the constructor, letting callers obtain the factory from the two
   * providers.
   */
  public static GetShareCardCounter_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new GetShareCardCounter_Factory(dispatcherProvider, appPrefsProvider);
  }

  public static GetShareCardCounter newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new GetShareCardCounter(dispatcher, appPrefs);
  }
}
