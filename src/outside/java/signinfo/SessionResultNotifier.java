/*
 * Moves the sign-info flow to the PIN2 input step for the view model's session id, always passing
 * 0 and false as the first and third arguments.
 */
package signinfo;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.sign2.SignNavigator;

public final class SessionResultNotifier extends b8.i_2 implements i8.e_2 {
    public final SignInfoViewModel viewModel;

    public SessionResultNotifier(SignInfoViewModel signInfoViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = signInfoViewModel;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        // The receiver's own state is not used beyond the view model: p copies it into a new
        // instance bound to the continuation, and r runs on that copy.
        SessionResultNotifier notifier = (SessionResultNotifier) p(scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        notifier.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object scope, Z7.e_2 continuation) {
        return new SessionResultNotifier(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object input) {
        U5.h_2.Z0(input);
        SignInfoViewModel signInfoViewModel = this.viewModel;
        SignNavigator signNavigator = signInfoViewModel.navigator;
        // Nothing happens when the navigator is null.
        if (signNavigator != null) {
            signNavigator.navigateToPin2Input(0, signInfoViewModel.sessionId, false);
        }
        return w_2.a;
    }
}
