/*
 * Coroutine step that shows a captured Throwable's message on the sign dialog's error screen for
 * the current session. p rebuilds the step with the same view model and error for a new
 * continuation. i creates that copy and runs its r with the unit value.
 */
package app.sign;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

public final class SignCardShowError extends b8.i_2 implements i8.e_2 {
    public final Throwable $error;
    public final SignCardInteractViewModel $tmp0_rcvr;

    public SignCardShowError(SignCardInteractViewModel signCardInteractViewModel, Throwable th, Z7.e_2 continuation) {
        super(2, continuation);
        this.$tmp0_rcvr = signCardInteractViewModel;
        this.$error = th;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardShowError(this.$tmp0_rcvr, this.$error, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardShowError) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        if (signNavigator != null) {
            String message = this.$error.getMessage();
            // A throwable without a message still produces visible text through this fixed
            // fallback.
            if (message == null) {
                message = "Unknown Error";
            }
            String sessionId = signCardInteractViewModel.sessionId;
            // With no dialog attached, the error is dropped and the step simply completes.
            signNavigator.navigateToError(message, sessionId);
        }
        return w_2.a;
    }
}
