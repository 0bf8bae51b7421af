/*
 * Builds SettingsCertificatesViewModel objects for Dagger from three use-case providers that the
 * factory keeps. The constructor, or the static create method, stores the providers. Each get call
 * asks every provider for a value at that moment and passes the three results, in constructor
 * order, to newInstance, which calls the view model constructor. Callers that already hold the
 * three use cases can call newInstance directly and skip the providers entirely.
 */
package by.peltelin.avid.android.avidreader.features.settings.certs;

import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsCertificatesViewModel_Factory implements Factory<SettingsCertificatesViewModel> {
  private final Provider<LoadRootCertsInfo> loadRootCertsInfoProvider;

  private final Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider;

  private final Provider<GetCRLComplexStatus> getCRLComplexStatusProvider;

  public SettingsCertificatesViewModel_Factory(
      Provider<LoadRootCertsInfo> loadRootCertsInfoProvider,
      Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider,
      Provider<GetCRLComplexStatus> getCRLComplexStatusProvider) {
    this.loadRootCertsInfoProvider = loadRootCertsInfoProvider;
    this.loadCRLsStatusFlowProvider = loadCRLsStatusFlowProvider;
    this.getCRLComplexStatusProvider = getCRLComplexStatusProvider;
  }

  /**
   * Providers are read here rather than in the constructor, so the dependencies are resolved each
   * time a view model is built and not when the factory itself is created.
   */
  @Override
  public SettingsCertificatesViewModel get() {
    return newInstance(loadRootCertsInfoProvider.get(), loadCRLsStatusFlowProvider.get(), getCRLComplexStatusProvider.get());
  }

  public static SettingsCertificatesViewModel_Factory create(
      Provider<LoadRootCertsInfo> loadRootCertsInfoProvider,
      Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider,
      Provider<GetCRLComplexStatus> getCRLComplexStatusProvider) {
    return new SettingsCertificatesViewModel_Factory(loadRootCertsInfoProvider, loadCRLsStatusFlowProvider, getCRLComplexStatusProvider);
  }

  public static SettingsCertificatesViewModel newInstance(LoadRootCertsInfo loadRootCertsInfo,
      LoadCRLsStatusFlow loadCRLsStatusFlow, GetCRLComplexStatus getCRLComplexStatus) {
    return new SettingsCertificatesViewModel(loadRootCertsInfo, loadCRLsStatusFlow, getCRLComplexStatus);
  }
}
