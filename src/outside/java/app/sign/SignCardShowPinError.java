/*
 * Coroutine step that picks a PIN error message by PIN kind and shows it on the sign dialog's
 * error screen for the session. Only PIN1 selects the first string resource. Every other PinType
 * value falls to the second, so any added kind shares that message.
 */
package app.sign;

import app.inject.PinType;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;

import app.sign2.SignNavigator;

public final class SignCardShowPinError extends b8.i_2 implements i8.e_2 {
    public final PinType $pinKind;
    public final SignCardInteractViewModel $tmp0_rcvr;

    /**
     * The PIN kind comes before the view model here, unlike the sibling steps, and p keeps that
     * same order when copying.
     */
    public SignCardShowPinError(PinType pinType, SignCardInteractViewModel signCardInteractViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.$pinKind = pinType;
        this.$tmp0_rcvr = signCardInteractViewModel;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SignCardShowPinError(this.$pinKind, this.$tmp0_rcvr, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((SignCardShowPinError) p(obj, (Z7.e_2) obj2)).r(w_2.a);
    }

    @Override
    public final Object r(Object obj) {
        SignCardInteractViewModel signCardInteractViewModel = this.$tmp0_rcvr;
        U5.h_2.Z0(obj);
        // Both branches read from the view model's resources before the dialog check, so a lookup
        // happens even with no dialog attached.
        String string = this.$pinKind == PinType.PIN1 ? signCardInteractViewModel.resources.getString(2131952568) : signCardInteractViewModel.resources.getString(2131952569);
        X5.k_2.o(string);
        SignNavigator signNavigator = signCardInteractViewModel.signDialog;
        if (signNavigator != null) {
            String sessionId = signCardInteractViewModel.sessionId;
            signNavigator.navigateToError(string, sessionId);
        }
        return w_2.a;
    }
}
