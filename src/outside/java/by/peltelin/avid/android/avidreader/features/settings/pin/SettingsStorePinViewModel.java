package by.peltelin.avid.android.avidreader.features.settings.pin;

import app.mainactions.BiometricPromptHelper;

import app.inject.PinType;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.card.flow.PrefsFetcher;

import app.media.Subscription;

import app.pin.screen.PinScreenMode;
import app.pin.screen.PinScreenState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the PIN entry screen used to store a PIN. The PIN kind comes from the "PIN_TYPE" argument.
 */
public final class SettingsStorePinViewModel extends ViewModel {
    public final BiometricPromptHelper biometricPromptHelper;
    public final PrefsFetcher pinRepository;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;
    public int pinLength;

    public SettingsStorePinViewModel(BiometricPromptHelper biometricPromptHelper, PrefsFetcher pinRepository, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(biometricPromptHelper, "biometricPromptHelper");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.biometricPromptHelper = biometricPromptHelper;
        this.pinRepository = pinRepository;
        PinType pinType;
        mutableState = FlowStrategy.createStateFlow(new PinScreenState(PinScreenMode.PIN_INPUT, pinType = PinType.PIN1, "", ""));
        state = new ReadOnlyState(mutableState);
        pinLength = 2;
        // Only the exact string "PIN2" selects PIN2. A missing key (null) or any other value keeps
        // PIN1.
        String str = (String) savedStateHandle.get("PIN_TYPE");
        PinType pinType2 = PinType.PIN2;
        if (Intrinsics.areEqual(str, "PIN2")) {
            pinType = pinType2;
        }
        Object value;
        // Compare-and-set retry: if another write lands between the read and the set, the loop
        // reads again. The copy keeps the other fields of the current value and replaces only the
        // PIN type.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, PinScreenState.copy$default((PinScreenState) value, null, pinType, null, null, 13)));
    }
}
