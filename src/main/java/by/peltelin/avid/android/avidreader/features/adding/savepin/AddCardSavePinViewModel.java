package by.peltelin.avid.android.avidreader.features.adding.savepin;

import app.addcard.nav.AddCardNavigator;
import savepin.AddCardSavePinUiState;
import savepin.SavePinAction;
import app.card.flow.PrefsFetcher;
import mainactions.BiometricPromptHelper;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import runtime.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AddCardSavePinViewModel extends ViewModel {

    public final BiometricPromptHelper biometricPromptHelper;
    public final PrefsFetcher pinStorage;
    public final String pinValue;
    public final ChannelStub mutableSavePinState;
    public final ReadOnlyStateFlow savePinState;
    public AddCardNavigator navigator;
    public int savePinStep = 2;

    public AddCardSavePinViewModel(BiometricPromptHelper biometricPromptHelper, PrefsFetcher pinStorage, SavedStateHandle savedStateHandle) {
        this.biometricPromptHelper = biometricPromptHelper;
        this.pinStorage = pinStorage;
        // PIN_VALUE is required, and construction fails if it is absent. The PIN is then held as a
        // String for the view model's lifetime.
        Object obj = savedStateHandle.get("PIN_VALUE");
        Intrinsics.checkNotNull(obj);
        this.pinValue = (String) obj;
        // The screen always opens on the save-PIN request action, whatever the saved state holds.
        this.mutableSavePinState = FlowStrategy.mutableStateOf(new AddCardSavePinUiState(SavePinAction.SAVE_PIN_REQUEST));
        this.savePinState = new ReadOnlyStateFlow(this.mutableSavePinState);
    }
}
