/*
 * Holds the state of the screen that stores a PIN under biometry. It keeps the biometric prompt
 * helper and the save use case. At construction it reads the saved PIN_TYPE argument to choose
 * which PIN it handles. The state starts at the PIN_INPUT phase with PIN1 and two empty strings,
 * and is then rewritten once with the chosen PIN type.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import by.peltelin.avid.android.avidreader.app.PinType;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsStorePinViewModel extends ViewModel {
    public final BiometricPromptHelper biometricPromptHelper;
    public final SavePinIntoPrivateStorage savePinIntoPrivateStorage;
    public final MutableStateFlow<SettingsStorePinInputUiState> mutableState;
    public final StateFlow<SettingsStorePinInputUiState> state;
    public SettingsNavActions navigator;
    public int pinLength;

    public SettingsStorePinViewModel(BiometricPromptHelper biometricPromptHelper, SavePinIntoPrivateStorage savePinIntoPrivateStorage, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(biometricPromptHelper, "biometricPromptHelper");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.biometricPromptHelper = biometricPromptHelper;
        this.savePinIntoPrivateStorage = savePinIntoPrivateStorage;
        PinType pinType;
        mutableState = StateFlowKt.MutableStateFlow(new SettingsStorePinInputUiState(StorePinInputPhase.PIN_INPUT, pinType = PinType.PIN1, "", ""));
        state = FlowKt.asStateFlow(mutableState);
        // Starts at 2, and nothing in the constructor derives it from the PIN type.
        pinLength = 2;
        String str = (String) savedStateHandle.get("PIN_TYPE");
        PinType pinType2 = PinType.PIN2;
        // Only the exact string PIN2 selects PIN2; a missing key or any other value keeps PIN1.
        // Example: with PIN_TYPE absent, str is null, areEqual is false and pinType stays PIN1.
        if (Intrinsics.areEqual(str, "PIN2")) {
            pinType = pinType2;
        }
        SettingsStorePinInputUiState value;
        // A compare-and-set loop: it rereads the value and retries if another writer changed it
        // between the read and the set. It keeps phase, PIN value and text, and swaps in only
        // pinType.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, value.copy(value.getPhase(), pinType, value.getPinValue(), value.getText())));
    }
}
