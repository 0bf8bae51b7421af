package by.peltelin.avid.android.avidreader.features.sign.error;

import X5.k_2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.sign2.SignNavigator;

import signerror.ErrorValue;

import app.card.TerminalSessionLauncher;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

/**
 * Error screen model. ERROR_TEXT and SESSION_ID are read once from the saved state, and each must
 * hold a String or the cast throws ClassCastException.
 */
public final class SignErrorViewModel extends ViewModel {

    public final String sessionId;
    public final String errorText;
    public final TerminalSessionLauncher signRepository;
    public final b0_2 mutableError;
    public final I_2 errorState;

    public SignErrorViewModel(TerminalSessionLauncher signRepository, SavedStateHandle savedStateHandle) {
        k_2.t(savedStateHandle, "savedStateHandle");

        this.signRepository = signRepository;

        // получаем текст ошибки и ID сессии из savedStateHandle

        Object oErrorText = savedStateHandle.b("ERROR_TEXT");
        k_2.o(oErrorText);
        this.errorText = (String) oErrorText;

        Object oSessionId = savedStateHandle.b("SESSION_ID");
        k_2.o(oSessionId);
        this.sessionId = (String) oSessionId;

        // The state starts from the fixed "Unknown error" value; it is not built from errorText.
        mutableError = N_2.b(new ErrorValue("Unknown error"));
        errorState = new I_2(mutableError);
    }

    public SignNavigator dialogState;
}
