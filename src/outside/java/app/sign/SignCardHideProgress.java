/*
 * Coroutine step that sends the view model's sign dialog to the PIN2 input screen with the
 * captured progress value and session id. The constructor captures the view model and progress. p
 * copies both onto a new instance for a fresh continuation, and i builds that copy and runs its r
 * with the unit value.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

public final class SignCardHideProgress extends b8.i_2 implements i8.e_2 {
    public final int $progressValue;
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardHideProgress(SignCardInteractViewModel signCardInteractViewModel, int i, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
        this.$progressValue = i;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardHideProgress(this.$tmp0_rcvr, this.$progressValue, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardHideProgress) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        // With no dialog attached, nothing is shown, and the step still completes with the unit
        // value.
        if (signNavigator != null) {
            String sessionId = signCardInteractViewModel.sessionId;
            // The progress comes from construction, while the session id is read from the view
            // model at the moment the step runs.
            int i = this.$progressValue;
            signNavigator.navigateToPin2Input(i, sessionId, true);
        }
        return w_2.a;
    }
}
