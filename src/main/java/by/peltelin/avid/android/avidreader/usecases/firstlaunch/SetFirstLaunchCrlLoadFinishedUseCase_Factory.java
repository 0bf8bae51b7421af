/*
 * Builds SetFirstLaunchCrlLoadFinishedUseCase objects for Dagger from two Providers, one for a
 * CoroutineDispatcher and one for SharedPreferences. The get method resolves both and forwards
 * them to newInstance in the order the use case constructor expects: dispatcher first, then
 * preferences.
 */
package by.peltelin.avid.android.avidreader.usecases.firstlaunch;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SetFirstLaunchCrlLoadFinishedUseCase_Factory implements Factory<SetFirstLaunchCrlLoadFinishedUseCase> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public SetFirstLaunchCrlLoadFinishedUseCase_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public SetFirstLaunchCrlLoadFinishedUseCase get() {
    // Both providers are queried on every call, dispatcher before preferences, and a fresh use
    // case is built each time.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  public static SetFirstLaunchCrlLoadFinishedUseCase_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new SetFirstLaunchCrlLoadFinishedUseCase_Factory(dispatcherProvider, appPrefsProvider);
  }

  /**
   * Argument order must stay dispatcher then preferences to match the constructor; the two
   * parameters have different types, so a swap would not compile.
   */
  public static SetFirstLaunchCrlLoadFinishedUseCase newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new SetFirstLaunchCrlLoadFinishedUseCase(dispatcher, appPrefs);
  }
}
