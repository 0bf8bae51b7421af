package by.peltelin.avid.android.avidreader.features.sign.pin1;

import bellefen.BelleFen1SessionAction;
import bellefen.BelleFen1NoSessionAction;
import bellefen.BelleFenUiState;

import app.card.SignDataSetter;
import app.card.SignSessionBinder;
import app.card.TerminalSessionLauncher;

import belvevex.BelveVexRepository;
import belvevex.BelveVexReader;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.ViewModel;

import app.auth.session2.SignSession;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

import app.sign2.SignNavigator;

import X5.k_2;

/**
 * PIN1 entry model. SESSION_ID must be stored as a String, and WRONG_PIN and PIN_ATTEMPTS fall
 * back to false and 0 when absent.
 */
public final class BelleFen1InputViewModel extends ViewModel {

    public final String sessionId;
    public final boolean wrongPin;
    public final int pinAttempts;
    public final b0_2 mutableState;
    public final I_2 state;
    public final SignDataSetter pinUseCase;
    public final SignSessionBinder signStateHolder;
    public final TerminalSessionLauncher navigator;
    public final BelveVexRepository signUseCase;
    public final BelveVexReader cardUseCase;

    public BelleFen1InputViewModel(SignDataSetter pinUseCase, SignSessionBinder signStateHolder, TerminalSessionLauncher navigator, BelveVexRepository signUseCase, BelveVexReader cardUseCase, SavedStateHandle savedStateHandle) {
        k_2.t(savedStateHandle, "savedStateHandle");
        this.pinUseCase = pinUseCase;
        this.signStateHolder = signStateHolder;
        this.navigator = navigator;
        this.signUseCase = signUseCase;
        this.cardUseCase = cardUseCase;
        // The initial state depends on none of the saved-state arguments, so it can be built
        // before they are read.
        mutableState = N_2.b(new BelleFenUiState(
            0,
            "",
            false,
                true
        ));
        state = new I_2(mutableState);

        Object oSessionId = savedStateHandle.b("SESSION_ID");
        k_2.o(oSessionId);
        sessionId = (String) oSessionId;

        Boolean bWrongPin = (Boolean) savedStateHandle.b("WRONG_PIN");
        wrongPin = bWrongPin != null ? bWrongPin : false;

        Integer bPinAttempts = (Integer) savedStateHandle.b("PIN_ATTEMPTS");
        pinAttempts = bPinAttempts != null ? bPinAttempts : 0;
    }

    public SignNavigator dialogState;

    /**
     * flag is inverted before it is passed on. The follow-up action runs only when the result is
     * not a V7.j_2.
     */
    public static final void submitPin(BelleFen1InputViewModel viewModel, String pin, boolean flag) {
        String sessionId = viewModel.sessionId;
        Object result = SignDataSetter.applySignDataDefaults(viewModel.pinUseCase, pin, sessionId, !flag, 8);

        if (!(result instanceof V7.j_2)) {
            // the follow-up action depends on whether the stored session carries a session id
            String foundSessionId = null;
            if (sessionId != null) {
                SignSession session = viewModel.signStateHolder.signSessionHolder.find(sessionId);
                if (session != null) {
                    foundSessionId = session.sessionId;
                }
            }

            // Both a missing stored session and a stored session with a null sessionId lead to
            // BelleFen1NoSessionAction.
            if (foundSessionId == null) {
                g6.b_2.b0(Z_2.a0(viewModel), null, 0, new BelleFen1NoSessionAction(viewModel, null), 3);
            } else {
                g6.b_2.b0(Z_2.a0(viewModel), null, 0, new BelleFen1SessionAction(viewModel, null), 3);
            }
        }

        // This runs for every result, including the V7.j_2 case in which no action is started.
        V7.k_2.a(result);
    }

    /**
     * Only busy comes from the caller. The copy is rebuilt from the latest value until k returns
     * true.
     */
    public static final void setBusy(BelleFen1InputViewModel viewModel, boolean busy) {
        b0_2 stateFlow = viewModel.mutableState;
        Object value;
        while (!stateFlow.k(value = stateFlow.getValue(), BelleFenUiState.copy$default((BelleFenUiState) value, null, false, 0, busy, 7))) {}
    }
}
