/*
 * Runs one of four sign-info view-model actions, chosen by the integer given at construction:
 * cancelling the session and finishing the flow, flipping PIN visibility, submitting the entered
 * PIN, or counting down pending work. c is the entry point and hands every action code to perform,
 * then returns w_2.a.
 */
package signinfo;

import V7.w_2;

import androidx.lifecycle.Z_2;

import authrepo.SessionRepository;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.sign2.SignNavigator;

import app.auth.session2.AuthSession;

import app.state.machine.b0_2;

public final class SignInfoActionRunner extends j8.i_2 implements i8.a_2 {
    /**
     * 0 cancels, 1 toggles visibility and 2 submits the PIN; any other value counts down
     * pendingCount.
     */
    public final int action;
    public final SignInfoViewModel viewModel;

    public SignInfoActionRunner(SignInfoViewModel signInfoViewModel, int action) {
        super(0);
        this.action = action;
        this.viewModel = signInfoViewModel;
    }

    public final void perform() {
        int action = this.action;
        boolean z = true;
        SignInfoViewModel signInfoViewModel = this.viewModel;
        switch (action) {
            case 0: {
                // The session is cancelled first; finish runs only when a navigator exists.
                signInfoViewModel.sessionCanceller.cancel(signInfoViewModel.sessionId);
                SignNavigator signNavigator = signInfoViewModel.navigator;
                if (signNavigator != null) {
                    signNavigator.flowHost.finish(null, null);
                }
                return;
            }
            case 1: {
                // Toggle the visibility of the entered PIN
                b0_2 stateFlow = signInfoViewModel.uiStateFlow;
                Object value;
                // The loop rereads the state and retries until k returns true. Mask 191 keeps
                // pin1Value and pin1ErrorMessage, and its clear bit 64 lets the negated visibility
                // through.
                while (!stateFlow.k(value = stateFlow.getValue(), SignInfoUiState.copy$default((SignInfoUiState) value,
                        null, !((SignInfoUiState) stateFlow.getValue()).pin1Visible, null, 191))) {}
                return;
            }
            case 2: {
                String pin1Value = ((SignInfoUiState) signInfoViewModel.uiState.i.getValue()).pin1Value;
                boolean isAlternatePin = X5.k_2.d(pin1Value, signInfoViewModel.alternatePin);
                boolean isFinishPin = X5.k_2.d(pin1Value, signInfoViewModel.finishPin);
                String sessionId = signInfoViewModel.sessionId;
                boolean sessionCompleted;
                // A finishPin match counts as completed outright; otherwise the stored auth
                // session decides, and a missing one counts as not completed.
                if (!isFinishPin) {
                    SessionRepository sessionRepository = signInfoViewModel.sessionRepository;
                    AuthSession session = sessionRepository.authSessions.findAuthSession(sessionId);
                    sessionCompleted = session != null && session.completed;
                } else {
                    sessionCompleted = true;
                }
                signInfoViewModel.sessionCloser.close(sessionId, sessionCompleted);
                // The entered PIN is used only when it matches neither special PIN; an
                // alternatePin match passes alternatePinValue, anything else passes null.
                boolean useEnteredPin = isAlternatePin || isFinishPin ? false : z;
                String alternateValue = isAlternatePin ? signInfoViewModel.alternatePinValue : null;
                signInfoViewModel.cardInteraction.start(pin1Value, sessionId, alternateValue, useEnteredPin);
                g6.b_2.b0(Z_2.a0(signInfoViewModel), null, 0, new LoadSignInfo(signInfoViewModel, null), 3);
                return;
            }
            default:
                // Decrements before comparing. From pendingCount 2, the first call leaves 1 and
                // does nothing, and the second reaches 0 and completes the tracker; each later
                // call also completes it.
                if (--signInfoViewModel.pendingCount <= 0) {
                    signInfoViewModel.operationTracker.complete();
                    SignInfoViewModel.onPendingDone(signInfoViewModel);
                }
                return;
        }
    }

    @Override
    public final Object c() {
        w_2 unit = w_2.a;
        switch (action) {
            case 0:
                perform();
                return unit;
            case 1:
                perform();
                return unit;
            case 2:
                perform();
                return unit;
            default:
                perform();
                return unit;
        }
    }
}
