/*
 * Moves the sign-info flow to the card-interaction step for the view model's current session id.
 * As in the other step classes here, i gets a fresh instance from p with the given continuation
 * and runs its r with w_2.a, so all the work happens in r.
 */
package signinfo;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.sign2.SignNavigator;

public final class SessionCloseNotifier extends b8.i_2 implements i8.e_2 {
    public final SignInfoViewModel viewModel;

    public SessionCloseNotifier(SignInfoViewModel signInfoViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = signInfoViewModel;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        SessionCloseNotifier notifier = (SessionCloseNotifier) p(scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        notifier.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object scope, Z7.e_2 continuation) {
        return new SessionCloseNotifier(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object input) {
        U5.h_2.Z0(input);
        SignInfoViewModel signInfoViewModel = this.viewModel;
        SignNavigator signNavigator = signInfoViewModel.navigator;
        // A null navigator skips the call; r still returns w_2.a.
        if (signNavigator != null) {
            signNavigator.navigateToCardInteract(signInfoViewModel.sessionId);
        }
        return w_2.a;
    }
}
