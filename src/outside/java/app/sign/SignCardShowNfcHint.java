/*
 * Coroutine step that loads a fixed string resource through the view model and shows it on the
 * sign dialog's error screen for the session. p and i follow the same copy-then-run pattern as the
 * other sign steps.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

public final class SignCardShowNfcHint extends b8.i_2 implements i8.e_2 {
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardShowNfcHint(SignCardInteractViewModel signCardInteractViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardShowNfcHint(this.$tmp0_rcvr, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardShowNfcHint) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        // The string is read before the dialog check, so the resource lookup happens even when no
        // dialog is attached.
        String string = signCardInteractViewModel.resources.getString(2131952571);
        X5.k_2.s(string, "getString(...)");
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        // Without a dialog, the loaded text is discarded and the step returns the unit value.
        if (signNavigator != null) {
            String sessionId = signCardInteractViewModel.sessionId;
            signNavigator.navigateToError(string, sessionId);
        }
        return w_2.a;
    }
}
