package app.auth.pin1;

import U5.h_2;

import V7.w_2;

import androidx.lifecycle.Z_2;

import app.coroutine.i_2;

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;

import app.coroutines2.C_2;

import app.state.machine.b0_2;

/**
 * Coroutine body that clears the entered PIN, refreshes the UI state and may restart submission.
 */
public final class ResetPinInputCoroutine extends i_2 implements i8.e_2 {
    public final AuthPin1InputViewModel viewModel;

    public ResetPinInputCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Z7.e_2 continuation) {
        this.viewModel = authPin1InputViewModel;
        super(2, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        // A fresh instance is built via p and its body is run directly with unit.
        ResetPinInputCoroutine coroutine = (ResetPinInputCoroutine) p((C_2) scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 continuation) {
        return new ResetPinInputCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object result) {
        h_2.Z0(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        b0_2 pinState = authPin1InputViewModel.mutablePinState;
        Object current;
        AuthPin1InputUiState state;
        int attempts;
        // The state is re-read and the update retried until k accepts it against the value just
        // read. This keeps a concurrent change from being overwritten with stale fields.
        do {
            Object value;
            current = value = pinState.getValue();
            state = (AuthPin1InputUiState) value;
            attempts = authPin1InputViewModel.pin1Attempts;
        } while (!pinState.k(current, AuthPin1InputUiState.copy$default(state, "", authPin1InputViewModel.wrongPin1, attempts,
                authPin1InputViewModel.description, false, 16)));
        // Submission restarts only when there is no wrong-PIN flag and no description.
        if (!authPin1InputViewModel.wrongPin1 && authPin1InputViewModel.description == null) {
            g6.b_2.b0(Z_2.a0(authPin1InputViewModel), null, 0, new PinSubmitFlow(authPin1InputViewModel, null), 3);
        }
        return w_2.a;
    }
}
