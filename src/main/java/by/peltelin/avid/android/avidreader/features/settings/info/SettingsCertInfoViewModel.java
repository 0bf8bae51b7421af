/*
 * Holds the state of one certificate's info screen. Five certificate and CRL use cases come from
 * the constructor, and the certificate name is read once from the saved navigation arguments. The
 * UI state starts from a fixed default and is exposed read-only through state. Construction
 * requires a CERT_NAME entry; without one it throws rather than producing a view model without a
 * name.
 */
package by.peltelin.avid.android.avidreader.features.settings.info;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.UpdateCRL;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsCertInfoViewModel extends ViewModel {
    public final LoadRootCertsInfo loadRootCertsInfo;
    public final LoadCrlInfo loadCrlInfo;
    public final LoadCRLsStatusFlow loadCRLsStatusFlow;
    public final UpdateCRL updateCRL;
    public final GetCRLComplexStatus getCRLComplexStatus;
    public final MutableStateFlow<SettingsCertInfoUiState> mutableState;
    public final StateFlow<SettingsCertInfoUiState> state;
    public SettingsNavActions navigator;
    public final String certName;

    public SettingsCertInfoViewModel(LoadRootCertsInfo loadRootCertsInfo, LoadCrlInfo loadCrlInfo, LoadCRLsStatusFlow loadCRLsStatusFlow, UpdateCRL updateCRL, GetCRLComplexStatus getCRLComplexStatus, SavedStateHandle savedStateHandle) {
        // A null handle fails here with an exception naming the parameter, before any field is
        // set.
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.loadRootCertsInfo = loadRootCertsInfo;
        this.loadCrlInfo = loadCrlInfo;
        this.loadCRLsStatusFlow = loadCRLsStatusFlow;
        this.updateCRL = updateCRL;
        this.getCRLComplexStatus = getCRLComplexStatus;
        // Eleven arguments: true first and last, false second, and null for the eight in between,
        // so every nullable field starts unset.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsCertInfoUiState(true, false, null, null, null, null, null, null, null, null, true));
        state = FlowKt.asStateFlow(mutableState);
        Object obj = savedStateHandle.get("CERT_NAME");
        // Throws if CERT_NAME is missing or null, so certName is never null after construction; a
        // value that is not a String makes the cast below throw ClassCastException.
        Intrinsics.checkNotNull(obj);
        certName = (String) obj;
    }
}
