/*
 * Builds SettingsCertInfoViewModel objects for Dagger from six providers: four certificate and CRL
 * use cases, an UpdateCRL action and a SavedStateHandle. The constructor, or create, stores the
 * providers unchanged. Each get call draws one value from every provider and passes the values to
 * newInstance in the view model constructor's parameter order. Because the SavedStateHandle is
 * also drawn through a provider, each view model receives the handle available at its own
 * creation. Callers that already hold all six objects can call newInstance directly.
 */
package by.peltelin.avid.android.avidreader.features.settings.info;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.UpdateCRL;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsCertInfoViewModel_Factory implements Factory<SettingsCertInfoViewModel> {
  private final Provider<LoadRootCertsInfo> loadRootCertsInfoProvider;

  /**
   * Supplies the LoadCrlInfo use case, which becomes the second constructor argument.
   */
  private final Provider<LoadCrlInfo> loadCRLsInfoProvider;

  private final Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider;

  private final Provider<UpdateCRL> updateCRLProvider;

  private final Provider<GetCRLComplexStatus> getCRLComplexStatusProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SettingsCertInfoViewModel_Factory(
      Provider<LoadRootCertsInfo> loadRootCertsInfoProvider,
      Provider<LoadCrlInfo> loadCRLsInfoProvider,
      Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider,
      Provider<UpdateCRL> updateCRLProvider,
      Provider<GetCRLComplexStatus> getCRLComplexStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loadRootCertsInfoProvider = loadRootCertsInfoProvider;
    this.loadCRLsInfoProvider = loadCRLsInfoProvider;
    this.loadCRLsStatusFlowProvider = loadCRLsStatusFlowProvider;
    this.updateCRLProvider = updateCRLProvider;
    this.getCRLComplexStatusProvider = getCRLComplexStatusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * All six providers are queried on every call, in the same order as newInstance's parameters. A
   * provider that throws therefore stops the build before the view model constructor runs.
   */
  @Override
  public SettingsCertInfoViewModel get() {
    return newInstance(loadRootCertsInfoProvider.get(), loadCRLsInfoProvider.get(), loadCRLsStatusFlowProvider.get(), updateCRLProvider.get(), getCRLComplexStatusProvider.get(), savedStateHandleProvider.get());
  }

  public static SettingsCertInfoViewModel_Factory create(
      Provider<LoadRootCertsInfo> loadRootCertsInfoProvider,
      Provider<LoadCrlInfo> loadCRLsInfoProvider,
      Provider<LoadCRLsStatusFlow> loadCRLsStatusFlowProvider,
      Provider<UpdateCRL> updateCRLProvider,
      Provider<GetCRLComplexStatus> getCRLComplexStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsCertInfoViewModel_Factory(loadRootCertsInfoProvider, loadCRLsInfoProvider, loadCRLsStatusFlowProvider, updateCRLProvider, getCRLComplexStatusProvider, savedStateHandleProvider);
  }

  /**
   * Parameters mirror the view model constructor. All six types differ, so a swapped argument
   * fails to compile instead of wiring the wrong dependency.
   */
  public static SettingsCertInfoViewModel newInstance(LoadRootCertsInfo loadRootCertsInfo,
      LoadCrlInfo loadCRLsInfo, LoadCRLsStatusFlow loadCRLsStatusFlow, UpdateCRL updateCRL,
      GetCRLComplexStatus getCRLComplexStatus, SavedStateHandle savedStateHandle) {
    return new SettingsCertInfoViewModel(loadRootCertsInfo, loadCRLsInfo, loadCRLsStatusFlow, updateCRL, getCRLComplexStatus, savedStateHandle);
  }
}
