package by.peltelin.avid.android.avidreader.features.settings.main;

import by.peltelin.avid.android.avidreader.app.PinType;

import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;

import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings;
import by.peltelin.avid.android.avidreader.usecases.hint.SaveHintDisplaySettings;

import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CacheValidityPeriod;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import features.settings.pin.RefreshSettingsKt;
import features.settings.pin.BiometryStateCoroutineKt;
import features.settings.pin.ShowPinScreenCoroutine;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Backs the settings root screen. PIN1 and PIN2 input modes change only through setPin1Mode and
 * setPin2Mode, and both end in a reload or in the PIN screen.
 */
public final class SettingsMainViewModel extends ViewModel {
    public final GetCurrentStoredCard settingsRepository;
    public final LoadPin1EncodedOrNull pinRepository;
    public final LoadPin2EncodedOrNull certRepository;
    public final ClearPin1FromPrivateStorage logManager;
    public final ClearPin2FromPrivateStorage pinManager;
    public final SaveHintDisplaySettings biometryManager;
    public final GetHintDisplaySettings crlManager;
    public final GetPin1CachingEnabled configStore;
    public final SetPin1CachingEnabled updateScheduler;
    public final GetPin1CacheValidityPeriod cryptoProvider;
    public final SetPin1CacheValidityPeriod keyStore;
    public final MutableStateFlow<SettingsMainUiState> mutableState;
    public final StateFlow<SettingsMainUiState> state;
    public SettingsNavActions navigator;

    public SettingsMainViewModel(GetCurrentStoredCard settingsRepository, LoadPin1EncodedOrNull pinRepository, LoadPin2EncodedOrNull certRepository, ClearPin1FromPrivateStorage logManager, ClearPin2FromPrivateStorage pinManager, SaveHintDisplaySettings biometryManager, GetHintDisplaySettings crlManager, GetPin1CachingEnabled configStore, SetPin1CachingEnabled updateScheduler, GetPin1CacheValidityPeriod cryptoProvider, SetPin1CacheValidityPeriod keyStore, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.settingsRepository = settingsRepository;
        this.pinRepository = pinRepository;
        this.certRepository = certRepository;
        this.logManager = logManager;
        this.pinManager = pinManager;
        this.biometryManager = biometryManager;
        this.crlManager = crlManager;
        this.configStore = configStore;
        this.updateScheduler = updateScheduler;
        this.cryptoProvider = cryptoProvider;
        this.keyStore = keyStore;
        PinInputMethod pinInputType;
        // Both PIN slots start as MANUAL, because the one assigned value is reused for both. All
        // flags start false and validity starts as UNLIMITED.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsMainUiState(false, pinInputType = PinInputMethod.MANUAL, pinInputType, false, false, Pin1CacheValidityPeriod.UNLIMITED, false));
        state = FlowKt.asStateFlow(mutableState);
    }

    /**
     * Picking the mode that is already current does nothing, so repeated taps never clear the key
     * twice. BIOMETRY does not change state here; it opens the PIN1 entry screen instead.
     */
    public final void setPin1Mode(PinInputMethod pinInputType) {
        // Compares against the flow's current value, not a cached copy.
        if (pinInputType == state.getValue().getPin1InputType()) {
            return;
        }
        if (pinInputType == PinInputMethod.BIOMETRY) {
            PinType pinType = PinType.PIN1;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPinScreenCoroutine(this, pinType, null));
        } else {
            // Leaving BIOMETRY for PIN1 drops the stored PIN1 with its biometric secret key, and
            // the reload then shows the new mode.
            logManager.invoke();
            reloadSettings();
        }
    }

    /**
     * Same rules as setPin1Mode but for PIN2: any mode other than BIOMETRY drops the stored PIN2
     * with its biometric secret key.
     */
    public final void setPin2Mode(PinInputMethod pinInputType) {
        if (pinInputType == state.getValue().getPin2InputType()) {
            return;
        }
        if (pinInputType == PinInputMethod.BIOMETRY) {
            PinType pinType = PinType.PIN2;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPinScreenCoroutine(this, pinType, null));
        } else {
            pinManager.invoke();
            reloadSettings();
        }
    }

    /**
     * Starts a settings refresh and a biometry refresh in viewModelScope, so both stop when the
     * ViewModel is cleared.
     */
    public final void reloadSettings() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RefreshSettingsKt.refreshSettings(this, continuation));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BiometryStateCoroutineKt.updateBiometryState(this, continuation));
    }
}
