package by.peltelin.avid.android.avidreader.features.adding.pin;

import app.addcard.nav.AddCardNavigator;
import pininput.AddCardPinInputUiState;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AddCardPinInputViewModel extends ViewModel {

    public final int pinAttempts;
    public final boolean wrongPin;
    /**
     * Field initializers run before the constructor body, so this initial state does not reflect
     * wrongPin or pinAttempts.
     */
    public final ChannelStub mutablePinState = FlowStrategy.mutableStateOf(new AddCardPinInputUiState(0, "", false));
    public final ReadOnlyStateFlow pinState = new ReadOnlyStateFlow(this.mutablePinState);
    public AddCardNavigator navigator;

    public AddCardPinInputViewModel(SavedStateHandle savedStateHandle) {
        // Both arguments are optional. A missing WRONG_PIN reads as false and a missing
        // PIN_ATTEMPTS as 0.
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN");
        this.wrongPin = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN_ATTEMPTS");
        this.pinAttempts = num != null ? num.intValue() : 0;
    }
}
