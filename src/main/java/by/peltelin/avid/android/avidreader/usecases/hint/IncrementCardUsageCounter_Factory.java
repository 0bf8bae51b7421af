/*
 * Builds IncrementCardUsageCounter use cases for Dagger. A CoroutineDispatcher Provider and a
 * SharedPreferences Provider are held until get is called, at which point both are resolved and
 * passed to newInstance, which invokes the use case constructor.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IncrementCardUsageCounter_Factory implements Factory<IncrementCardUsageCounter> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public IncrementCardUsageCounter_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public IncrementCardUsageCounter get() {
    // A new use case is returned per call; instances from separate calls are distinct objects even
    // if the providers return the same dependencies.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  public static IncrementCardUsageCounter_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new IncrementCardUsageCounter_Factory(dispatcherProvider, appPrefsProvider);
  }

  public static IncrementCardUsageCounter newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new IncrementCardUsageCounter(dispatcher, appPrefs);
  }
}
