/*
 * Creates GetFirstLaunchFinishedUseCase instances for Dagger, handing each one the
 * SharedPreferences supplied by an injected Provider.
 */
package by.peltelin.avid.android.avidreader.usecases.firstlaunch;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class GetFirstLaunchFinishedUseCase_Factory implements Factory<GetFirstLaunchFinishedUseCase> {
  private final javax.inject.Provider<SharedPreferences> appPrefsProvider;

  public GetFirstLaunchFinishedUseCase_Factory(
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public GetFirstLaunchFinishedUseCase get() {
    // Preferences are fetched per call and passed straight to newInstance, so every get yields a
    // distinct use case object.
    return newInstance(appPrefsProvider.get());
  }

  public static GetFirstLaunchFinishedUseCase_Factory create(
      javax.inject.Provider<SharedPreferences> appPrefsProvider) {
    return new GetFirstLaunchFinishedUseCase_Factory(appPrefsProvider);
  }

  /**
   * Direct construction path for callers that already have the preferences object.
   */
  public static GetFirstLaunchFinishedUseCase newInstance(SharedPreferences appPrefs) {
    return new GetFirstLaunchFinishedUseCase(appPrefs);
  }
}
