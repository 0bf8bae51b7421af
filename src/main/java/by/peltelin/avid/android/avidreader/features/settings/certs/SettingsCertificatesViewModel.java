/*
 * Holds the state of the certificates settings screen. Three certificate and CRL use cases are
 * kept from the constructor, and a read-only state mirrors a MutableStateFlow that nothing here
 * updates after creation. navigator stays null until something outside assigns it.
 */
package by.peltelin.avid.android.avidreader.features.settings.certs;

import java.util.List;

import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsCertificatesViewModel extends ViewModel {
    public final LoadRootCertsInfo loadRootCertsInfo;
    public final LoadCRLsStatusFlow loadCRLsStatusFlow;
    public final GetCRLComplexStatus getCRLComplexStatus;
    public final MutableStateFlow<SettingsCertificatesUiState> mutableState;
    public final StateFlow<SettingsCertificatesUiState> state;
    public SettingsNavActions navigator;

    public SettingsCertificatesViewModel(LoadRootCertsInfo loadRootCertsInfo, LoadCRLsStatusFlow loadCRLsStatusFlow, GetCRLComplexStatus getCRLComplexStatus) {
        this.loadRootCertsInfo = loadRootCertsInfo;
        this.loadCRLsStatusFlow = loadCRLsStatusFlow;
        this.getCRLComplexStatus = getCRLComplexStatus;
        // The initial state has an empty immutable list and null as its second value, so any
        // reader of that value has to handle null until a new state is written.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsCertificatesUiState(List.of(), null));
        state = FlowKt.asStateFlow(mutableState);
    }
}
