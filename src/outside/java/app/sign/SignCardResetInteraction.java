/*
 * Coroutine step that returns the card-signing screen to its waiting state and then shows the sign
 * dialog's info screen. It first replaces the view model's state flow value with a fresh WAITING
 * state that has zero progress and no error. Only after that replacement succeeds does it
 * navigate, so the state is always reset before the dialog moves.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

import app.state.machine.b0_2;

public final class SignCardResetInteraction extends b8.i_2 implements i8.e_2 {
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardResetInteraction(SignCardInteractViewModel signCardInteractViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardResetInteraction(this.$tmp0_rcvr, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardResetInteraction) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        InteractionPhase interactionPhase;
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        // The loop repeats until k returns true for the value just read. The new state does not
        // depend on the old one, which is read only to be passed to k.
        while (true) {
            b0_2 channelStub = signCardInteractViewModel.stateFlow;
            Object value = channelStub.getValue();
            SignCardInteractUiState signCardInteractUiState = (SignCardInteractUiState) value;
            interactionPhase = InteractionPhase.WAITING;
            signCardInteractUiState.getClass();
            if (channelStub.k(value, new SignCardInteractUiState(interactionPhase, 0.0f, null))) {
                break;
            }
        }
        // Navigation runs only with a dialog attached and only after the loop has ended. The
        // session id is read from the view model at this point.
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        if (signNavigator != null) {
            String sessionId = signCardInteractViewModel.sessionId;
            // mask 6: the second and third arguments take their defaults
            SignNavigator.navigateToInfo$default(signNavigator, sessionId, false, 0, true, 6);
        }
        return w_2.a;
    }
}
