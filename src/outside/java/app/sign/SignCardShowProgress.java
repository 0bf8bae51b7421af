/*
 * Coroutine step that shows the sign dialog's info screen with the captured progress value for the
 * session. Like its sibling steps, p copies the view model and progress onto a new instance for a
 * fresh continuation. i runs that copy's r with the unit value.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

public final class SignCardShowProgress extends b8.i_2 implements i8.e_2 {
    public final int $progressValue;
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardShowProgress(SignCardInteractViewModel signCardInteractViewModel, int i, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
        this.$progressValue = i;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardShowProgress(this.$tmp0_rcvr, this.$progressValue, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardShowProgress) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        // With no dialog attached, the progress is dropped and the step simply completes.
        if (signNavigator != null) {
            // The progress passed here is the value fixed at construction, not anything read from
            // the state flow.
            int i = this.$progressValue;
            String sessionId = signCardInteractViewModel.sessionId;
            // mask 8: the last argument takes its default
            SignNavigator.navigateToInfo$default(signNavigator, sessionId, true, i, false, 8);
        }
        return w_2.a;
    }
}
