package by.peltelin.avid.android.avidreader.features.sign.pin2;

import X5.k_2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.card.SignLabelSetter;
import app.card.TerminalSessionLauncher;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

import app.sign2.SignNavigator;

import ralreren.BelleFen2State;

/**
 * PIN2 entry model. SESSION_ID must be stored as a String, and WRONG_PIN and PIN_ATTEMPTS default
 * to false and 0 when absent.
 */
public final class BelleFen2InputViewModel extends ViewModel {

    public final String sessionId;
    public final boolean wrongPin;
    public final int pinAttempts;
    public final b0_2 mutableState;
    public final I_2 state;
    public final SignLabelSetter navigator;
    public final TerminalSessionLauncher signStateHolder;

    public BelleFen2InputViewModel(SignLabelSetter navigator, TerminalSessionLauncher signStateHolder, SavedStateHandle savedStateHandle) {
        k_2.t(savedStateHandle, "savedStateHandle");
        this.navigator = navigator;
        this.signStateHolder = signStateHolder;
        mutableState = N_2.b(new BelleFen2State(
            0,
            "",
            false
        ));
        state = new I_2(mutableState);

        Object oSessionId = savedStateHandle.b("SESSION_ID");
        k_2.o(oSessionId);
        sessionId = (String) oSessionId;

        // A boxed read followed by a null check keeps a missing key from throwing when it is
        // unboxed.
        Boolean bWrongPin = (Boolean) savedStateHandle.b("WRONG_PIN");
        wrongPin = bWrongPin != null ? bWrongPin : false;

        Integer bPinAttempts = (Integer) savedStateHandle.b("PIN_ATTEMPTS");
        pinAttempts = bPinAttempts != null ? bPinAttempts : 0;
    }

    public SignNavigator dialogState;
}
