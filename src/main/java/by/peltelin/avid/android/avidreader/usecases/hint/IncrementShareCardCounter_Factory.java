/*
 * Supplies IncrementShareCardCounter use cases to Dagger from a CoroutineDispatcher and
 * SharedPreferences, each obtained through its own Provider. The get method and the static
 * newInstance share one construction path, so both yield identically wired use cases.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IncrementShareCardCounter_Factory implements Factory<IncrementShareCardCounter> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Resolved only inside get, after the dispatcher provider.
   */
  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public IncrementShareCardCounter_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public IncrementShareCardCounter get() {
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  public static IncrementShareCardCounter_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new IncrementShareCardCounter_Factory(dispatcherProvider, appPrefsProvider);
  }

  /**
   * Parameters follow the use case constructor's order, dispatcher then preferences, for callers
   * that already hold both.
   */
  public static IncrementShareCardCounter newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new IncrementShareCardCounter(dispatcher, appPrefs);
  }
}
