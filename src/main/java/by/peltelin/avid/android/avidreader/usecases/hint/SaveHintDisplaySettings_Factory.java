/*
 * Produces SaveHintDisplaySettings use cases for Dagger by resolving a CoroutineDispatcher and
 * SharedPreferences from their Providers and passing them to the use case constructor.
 */
package by.peltelin.avid.android.avidreader.usecases.hint;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveHintDisplaySettings_Factory implements Factory<SaveHintDisplaySettings> {
  private final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public SaveHintDisplaySettings_Factory(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public SaveHintDisplaySettings get() {
    // Every call constructs a fresh use case from freshly resolved dependencies; nothing from an
    // earlier call is reused.
    return newInstance(dispatcherProvider.get(), appPrefsProvider.get());
  }

  /**
   * Wraps the constructor so callers can build the factory from the two providers without invoking
   * new themselves.
   */
  public static SaveHintDisplaySettings_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new SaveHintDisplaySettings_Factory(dispatcherProvider, appPrefsProvider);
  }

  public static SaveHintDisplaySettings newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences appPrefs) {
    return new SaveHintDisplaySettings(dispatcher, appPrefs);
  }
}
