/*
 * Drives typed PIN2 entry, like the PIN1 screen but without a cache or keyboard flag. The
 * constructor reads the session id, the wrong-PIN and wrong-card flags and the remaining attempts
 * from the route. handleInputKey builds a seven-digit value and hands it to submitSignPin2.
 * handleCancel ends the session and then closes the flow.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboardKt;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;

import app.sign.SignPinStepsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;

public final class SignPin2InputViewModel extends ViewModel {

    public final String sessionId;
    public final boolean wrongPin;
    public final int pinAttempts;
    public final boolean wrongCard;
    public final MutableStateFlow<SignPin2InputUiState> mutableState;
    public final StateFlow<SignPin2InputUiState> uiState;
    public final SetPin2ToSignSession setPin2ToSignSession;
    public final CancelSignUseCase cancelSignUseCase;

    public SignPin2InputViewModel(SetPin2ToSignSession setPin2ToSignSession, CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.setPin2ToSignSession = setPin2ToSignSession;
        this.cancelSignUseCase = cancelSignUseCase;
        Object oSessionId = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(oSessionId);
        // A missing SESSION_ID makes checkNotNull throw, so this view model cannot exist without a
        // session.
        sessionId = (String) oSessionId;
        Boolean bWrongPin = (Boolean) savedStateHandle.get("WRONG_PIN");
        // Absent flags read as false and absent attempts as 0, so a first visit shows a keypad
        // with no error.
        wrongPin = bWrongPin != null ? bWrongPin : false;
        Integer bPinAttempts = (Integer) savedStateHandle.get("PIN_ATTEMPTS");
        pinAttempts = bPinAttempts != null ? bPinAttempts : 0;
        Boolean bWrongCard = (Boolean) savedStateHandle.get("WRONG_CARD");
        wrongCard = bWrongCard != null ? bWrongCard : false;
        // The route's wrong-PIN flag and tries left show under the empty slots.
        mutableState = StateFlowKt.MutableStateFlow(new SignPin2InputUiState(
            "",
            wrongPin,
            pinAttempts,
            wrongCard
        ));
        uiState = FlowKt.asStateFlow(mutableState);
    }

    public SignNavActions navActions;

    public final void setNavActions(SignNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * The state is built from the route, so nothing is left to do here.
     */
    public final void onLaunchScreen() {
    }

    /**
     * Applies a keypad key; the seventh digit puts PIN2 into the sign session and the card follows.
     */
    public final void handleInputKey(long keyValue) {
        SignPin2InputUiState expected;
        String newPin;
        do {
            expected = mutableState.getValue();
            // Length is capped at 7. The copy keeps the error and attempt fields from the state
            // read in that pass, and the loop retries if another update came in between.
            newPin = PinInputKeyboardKt.inputPinCodeKey(expected.getPin2Value(), keyValue, 7);
        } while (!mutableState.compareAndSet(expected, expected.copy(newPin, expected.getShowWrongPinCodeError(), expected.getAttemptsRemain(), expected.getShowWrongCardError())));
        // Example: when the stored value reaches 7 characters, submitSignPin2 receives this view
        // model and the PIN; at 6 or fewer nothing is submitted.
        if (newPin.length() == 7) {
            SignPinStepsKt.submitSignPin2(this, newPin);
        }
    }

    /**
     * Cancels the session, then closes the flow.
     */
    public final void handleCancel() {
        // Cancel runs even when no navigator is set; only the close is skipped.
        cancelSignUseCase.invoke(sessionId);
        if (navActions != null) {
            navActions.closeSignFeature(null, null);
        }
    }
}
