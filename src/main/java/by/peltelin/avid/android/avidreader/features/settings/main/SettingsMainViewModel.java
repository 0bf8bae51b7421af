/*
 * Backs the main settings screen, where PIN1 and PIN2 each have an input mode, MANUAL or BIOMETRY
 * among them, and which also holds use cases for the hint and PIN1 cache settings. The state
 * starts from fixed defaults and is replaced only through reloadSettings, which starts two
 * coroutines in viewModelScope: one refreshes the settings and one updates the biometry state.
 * setPin1Mode and setPin2Mode first compare the requested mode with the current state. Switching
 * to BIOMETRY opens the PIN screen in a coroutine, and any other switch clears the stored PIN and
 * then reloads. The constructor itself does not reload, so the defaults show until reloadSettings
 * is called.
 */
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

public final class SettingsMainViewModel extends ViewModel {
    public final GetCurrentStoredCard getCurrentStoredCard;
    public final LoadPin1EncodedOrNull loadPin1EncodedOrNull;
    public final LoadPin2EncodedOrNull loadPin2EncodedOrNull;
    public final ClearPin1FromPrivateStorage clearPin1FromPrivateStorage;
    public final ClearPin2FromPrivateStorage clearPin2FromPrivateStorage;
    public final SaveHintDisplaySettings saveHintDisplaySettings;
    public final GetHintDisplaySettings getHintDisplaySettings;
    public final GetPin1CachingEnabled getPin1CachingEnabled;
    public final SetPin1CachingEnabled setPin1CachingEnabled;
    public final GetPin1CacheValidityPeriod getPin1CacheValidityPeriod;
    public final SetPin1CacheValidityPeriod setPin1CacheValidityPeriod;
    public final MutableStateFlow<SettingsMainUiState> mutableState;
    public final StateFlow<SettingsMainUiState> state;
    public SettingsNavActions navigator;

    public SettingsMainViewModel(GetCurrentStoredCard getCurrentStoredCard, LoadPin1EncodedOrNull loadPin1EncodedOrNull, LoadPin2EncodedOrNull loadPin2EncodedOrNull, ClearPin1FromPrivateStorage clearPin1FromPrivateStorage, ClearPin2FromPrivateStorage clearPin2FromPrivateStorage, SaveHintDisplaySettings saveHintDisplaySettings, GetHintDisplaySettings getHintDisplaySettings, GetPin1CachingEnabled getPin1CachingEnabled, SetPin1CachingEnabled setPin1CachingEnabled, GetPin1CacheValidityPeriod getPin1CacheValidityPeriod, SetPin1CacheValidityPeriod setPin1CacheValidityPeriod, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.getCurrentStoredCard = getCurrentStoredCard;
        this.loadPin1EncodedOrNull = loadPin1EncodedOrNull;
        this.loadPin2EncodedOrNull = loadPin2EncodedOrNull;
        this.clearPin1FromPrivateStorage = clearPin1FromPrivateStorage;
        this.clearPin2FromPrivateStorage = clearPin2FromPrivateStorage;
        this.saveHintDisplaySettings = saveHintDisplaySettings;
        this.getHintDisplaySettings = getHintDisplaySettings;
        this.getPin1CachingEnabled = getPin1CachingEnabled;
        this.setPin1CachingEnabled = setPin1CachingEnabled;
        this.getPin1CacheValidityPeriod = getPin1CacheValidityPeriod;
        this.setPin1CacheValidityPeriod = setPin1CacheValidityPeriod;
        PinInputMethod pinInputType;
        // The chained assignment passes MANUAL as both the PIN1 and PIN2 mode. The booleans start
        // false and the PIN1 cache period starts UNLIMITED until a reload writes the stored
        // values.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsMainUiState(false, pinInputType = PinInputMethod.MANUAL, pinInputType, false, false, Pin1CacheValidityPeriod.UNLIMITED, false));
        state = FlowKt.asStateFlow(mutableState);
    }

    public final void setPin1Mode(PinInputMethod pinInputType) {
        // Choosing the mode already shown does nothing: no PIN screen, no clearing, no reload.
        // Example: PIN1 is MANUAL in the state and MANUAL is chosen again, so the method returns
        // here.
        if (pinInputType == state.getValue().getPin1InputType()) {
            return;
        }
        if (pinInputType == PinInputMethod.BIOMETRY) {
            PinType pinType = PinType.PIN1;
            // The state is not changed here. ShowPinScreenCoroutine receives this ViewModel and
            // PIN1, so any change to the PIN1 mode is left to that coroutine.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPinScreenCoroutine(this, pinType, null));
        } else {
            // Leaving BIOMETRY for PIN1 drops the stored PIN1 with its biometric secret key, and
            // the reload then shows the new mode.
            clearPin1FromPrivateStorage.invoke();
            // The clear call returns before the reload coroutines are launched, so the refresh
            // starts only after the clear has been invoked.
            reloadSettings();
        }
    }

    /**
     * Same rules as setPin1Mode but for PIN2: any mode other than BIOMETRY drops the stored PIN2
     * with its biometric secret key.
     */
    public final void setPin2Mode(PinInputMethod pinInputType) {
        // Compared with PIN2's current mode, not PIN1's, so each PIN's mode is switched
        // independently.
        if (pinInputType == state.getValue().getPin2InputType()) {
            return;
        }
        if (pinInputType == PinInputMethod.BIOMETRY) {
            PinType pinType = PinType.PIN2;
            // The same coroutine as for PIN1, given PIN2 so it acts on the second PIN.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPinScreenCoroutine(this, pinType, null));
        } else {
            clearPin2FromPrivateStorage.invoke();
            // As for PIN1, the state is updated only by this reload and is never written directly
            // here.
            reloadSettings();
        }
    }

    public final void reloadSettings() {
        // EmptyCoroutineContext adds nothing, so the job runs on viewModelScope's own dispatcher
        // and is cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RefreshSettingsKt.refreshSettings(this, continuation));
        // Started right after the refresh and independently of it. Neither job waits for the
        // other, so their writes to the state may land in either order.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BiometryStateCoroutineKt.updateBiometryState(this, continuation));
    }
}
