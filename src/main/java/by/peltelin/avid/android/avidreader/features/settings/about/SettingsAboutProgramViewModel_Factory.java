/*
 * Builds SettingsAboutProgramViewModel instances for Dagger/Hilt from three app-information use
 * cases: version, installation id and libraries. Unlike the other ViewModel factories here, it
 * takes no SavedStateHandle. Each get() resolves the three providers and passes them to
 * newInstance, so every call produces a new ViewModel.
 */
package by.peltelin.avid.android.avidreader.features.settings.about;

import by.peltelin.avid.android.avidreader.usecases.app.GetAppInstallationId;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppLibs;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsAboutProgramViewModel_Factory implements Factory<SettingsAboutProgramViewModel> {
  private final Provider<GetAppVersion> getAppVersionProvider;

  private final Provider<GetAppInstallationId> getAppInstallationIdProvider;

  private final Provider<GetAppLibs> getAppLibsProvider;

  public SettingsAboutProgramViewModel_Factory(Provider<GetAppVersion> getAppVersionProvider,
      Provider<GetAppInstallationId> getAppInstallationIdProvider,
      Provider<GetAppLibs> getAppLibsProvider) {
    this.getAppVersionProvider = getAppVersionProvider;
    this.getAppInstallationIdProvider = getAppInstallationIdProvider;
    this.getAppLibsProvider = getAppLibsProvider;
  }

  /**
   * Resolves the version, installation-id and libraries providers in that order. An exception from
   * any of them stops construction before the later ones are called.
   */
  @Override
  public SettingsAboutProgramViewModel get() {
    return newInstance(getAppVersionProvider.get(), getAppInstallationIdProvider.get(), getAppLibsProvider.get());
  }

  /**
   * Static counterpart of the constructor. No provider is checked for null until get() uses it.
   */
  public static SettingsAboutProgramViewModel_Factory create(
      Provider<GetAppVersion> getAppVersionProvider,
      Provider<GetAppInstallationId> getAppInstallationIdProvider,
      Provider<GetAppLibs> getAppLibsProvider) {
    return new SettingsAboutProgramViewModel_Factory(getAppVersionProvider, getAppInstallationIdProvider, getAppLibsProvider);
  }

  /**
   * Constructs the ViewModel from already obtained use cases, bypassing the providers. Each
   * parameter has its own type, so an argument order that differs from the ViewModel constructor
   * does not compile.
   */
  public static SettingsAboutProgramViewModel newInstance(GetAppVersion getAppVersion,
      GetAppInstallationId getAppInstallationId, GetAppLibs getAppLibs) {
    return new SettingsAboutProgramViewModel(getAppVersion, getAppInstallationId, getAppLibs);
  }
}
