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

/**
 * Shows one certificate, picked by the "CERT_NAME" saved-state argument.
 */
public final class SettingsCertInfoViewModel extends ViewModel {
    public final LoadRootCertsInfo certRepository;
    public final LoadCrlInfo certParser;
    public final LoadCRLsStatusFlow certStore;
    public final UpdateCRL certDetailsMapper;
    public final GetCRLComplexStatus certLoader;
    public final MutableStateFlow<SettingsCertInfoUiState> mutableState;
    public final StateFlow<SettingsCertInfoUiState> state;
    public SettingsNavActions navigator;
    public final String certName;

    public SettingsCertInfoViewModel(LoadRootCertsInfo certRepository, LoadCrlInfo certParser, LoadCRLsStatusFlow certStore, UpdateCRL certDetailsMapper, GetCRLComplexStatus certLoader, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.certRepository = certRepository;
        this.certParser = certParser;
        this.certStore = certStore;
        this.certDetailsMapper = certDetailsMapper;
        this.certLoader = certLoader;
        // Every nullable field starts as null, so readers of state must handle nulls until real
        // data is written.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsCertInfoUiState(true, false, null, null, null, null, null, null, null, null, true));
        state = FlowKt.asStateFlow(mutableState);
        // "CERT_NAME" must be present. A missing key makes checkNotNull throw NullPointerException
        // during construction. A value that is not a String makes the cast throw.
        Object obj = savedStateHandle.get("CERT_NAME");
        Intrinsics.checkNotNull(obj);
        certName = (String) obj;
    }
}
