/*
 * Drives the add-card PIN entry screen. Navigation arguments give the wrong-PIN flag and the
 * remaining attempts, and onLaunchScreen resets the displayed state to an empty PIN with them.
 * Each key press updates the state atomically, and a six-character PIN starts a delayed action
 * that can move on to card interaction through proceedWithPinBlock. Cancel closes the add-card
 * feature, and both navigation calls do nothing until navActions is set.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin;

import app.addcard.pininput.PinInputDelayAction;
import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboardKt;
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.compose.ui.input.key.Key;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class AddCardPinInputViewModel extends ViewModel {

    public final int pinAttempts;
    public final boolean wrongPin;
    public final MutableStateFlow<AddCardPinInputUiState> mutablePinState = StateFlowKt.MutableStateFlow(new AddCardPinInputUiState("", false, 0));
    public final StateFlow<AddCardPinInputUiState> uiState = FlowKt.asStateFlow(this.mutablePinState);
    public AddCardNavActions navActions;

    public AddCardPinInputViewModel(SavedStateHandle savedStateHandle) {
        // A missing WRONG_PIN argument counts as false and a missing PIN_ATTEMPTS as 0, so the
        // screen can open without either.
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN");
        this.wrongPin = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN_ATTEMPTS");
        this.pinAttempts = num != null ? num.intValue() : 0;
    }

    /**
     * The screen opens on an empty PIN with the wrong-PIN state it was navigated to with.
     */
    public final void onLaunchScreen() {
        this.mutablePinState.setValue(new AddCardPinInputUiState("", this.wrongPin, this.pinAttempts));
    }

    // Applies a pressed key to the PIN and starts the next step once the PIN is complete
    public final void handleInputKey(Key key) {
        AddCardPinInputUiState expected;
        AddCardPinInputUiState current;
        String newPin;
        // The read, compute and compareAndSet loop retries when another update lands between
        // reading and writing, so no key press is lost; the wrong-PIN flag and attempts are
        // carried over unchanged.
        do {
            expected = this.mutablePinState.getValue();
            current = expected;
            newPin = PinInputKeyboardKt.inputPinCodeKey(current.getPin1Value(), key.getKeyCode(), 6);
        } while (!this.mutablePinState.compareAndSet(expected,
                new AddCardPinInputUiState(newPin, current.getShowWrongPinCodeError(), current.getAttemptsRemain())));
        AddCardPinInputUiState state = this.uiState.getValue();
        // The length is read again after the update. For example, the sixth digit makes the length
        // 6 and launches PinInputDelayAction, while shorter PINs only update the display.
        if (state.getPin1Value().length() == 6) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PinInputDelayAction(this).invoke(continuation));
        }
    }

    /**
     * The entered PIN1 goes on to the card interaction.
     */
    public final void proceedWithPinBlock(String pinValue) {
        if (this.navActions != null) {
            this.navActions.navigateCardInteractScreen(pinValue);
        }
    }

    public final void handleCancel() {
        if (this.navActions != null) {
            this.navActions.closeAddCardFeature();
        }
    }
}
