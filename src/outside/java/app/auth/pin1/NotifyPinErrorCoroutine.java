package app.auth.pin1;

import U5.h_2;

import V7.w_2;

import app.coroutine.i_2;

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;

import app.coroutines2.C_2;

import app.auth.navigation.AuthNavigator;

public final class NotifyPinErrorCoroutine extends i_2 implements i8.e_2 {
    public final AuthPin1InputViewModel viewModel;
    public final Throwable error;

    public NotifyPinErrorCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Throwable throwable, Z7.e_2 continuation) {
        this.viewModel = authPin1InputViewModel;
        this.error = throwable;
        super(2, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        NotifyPinErrorCoroutine coroutine = (NotifyPinErrorCoroutine) p((C_2) scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 continuation) {
        // The copy carries the same view model and error into the new continuation.
        return new NotifyPinErrorCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object r(Object result) {
        h_2.Z0(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        // The localizer may return null. In that case a fixed fallback text is sent instead.
        String string = authPin1InputViewModel.localizer.localize(this.error);
        AuthNavigator navigator = authPin1InputViewModel.navigator;
        // With no navigator set, the error is dropped without notice.
        if (navigator != null) {
            navigator.onError(string == null ? "Unknown Error" : string, authPin1InputViewModel.sessionId);
        }
        return w_2.a;
    }
}
