package app.auth.pin1;

import U5.h_2;

import V7.w_2;

import app.coroutine.i_2;

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;

import app.coroutines2.C_2;

import app.auth.navigation.AuthNavigator;

/**
 * Coroutine body that reports a successful PIN entry to the navigator.
 */
public final class NotifyPinListenerCoroutine extends i_2 implements i8.e_2 {
    public final AuthPin1InputViewModel viewModel;

    public NotifyPinListenerCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Z7.e_2 continuation) {
        this.viewModel = authPin1InputViewModel;
        super(2, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        // A fresh instance is built via p and its body is run directly with unit.
        NotifyPinListenerCoroutine coroutine = (NotifyPinListenerCoroutine) p((C_2) scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 continuation) {
        return new NotifyPinListenerCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object result) {
        h_2.Z0(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        AuthNavigator navigator = authPin1InputViewModel.navigator;
        // With no navigator set, the success is dropped without notice.
        if (navigator != null) {
            navigator.onSuccess(authPin1InputViewModel.sessionId);
        }
        return w_2.a;
    }
}
