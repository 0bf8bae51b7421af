/*
 * Shows an error screen for a failure raised in the sign-info flow. The view model turns the
 * stored Throwable into a message, and r navigates to the error step with that message and the
 * session id. i and p work as in the sibling step classes, with p carrying the same error into the
 * new instance.
 */
package signinfo;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.sign2.SignNavigator;

public final class SignInfoErrorReporter extends b8.i_2 implements i8.e_2 {
    public final SignInfoViewModel viewModel;
    public final Throwable error;

    public SignInfoErrorReporter(SignInfoViewModel signInfoViewModel, Throwable error, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = signInfoViewModel;
        this.error = error;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        SignInfoErrorReporter reporter = (SignInfoErrorReporter) p(scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        reporter.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object scope, Z7.e_2 continuation) {
        return new SignInfoErrorReporter(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object r(Object input) {
        U5.h_2.Z0(input);
        SignInfoViewModel signInfoViewModel = this.viewModel;
        String message = signInfoViewModel.errorMessages.messageFor(this.error);
        SignNavigator signNavigator = signInfoViewModel.navigator;
        if (signNavigator != null) {
            // A null message becomes "Unknown Error"; without a navigator nothing is shown.
            signNavigator.navigateToError(message == null ? "Unknown Error" : message, signInfoViewModel.sessionId);
        }
        return w_2.a;
    }
}
