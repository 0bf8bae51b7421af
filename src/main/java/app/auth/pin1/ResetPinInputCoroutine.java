/*
 * Clears the typed PIN in the view model's state flow and, when no error or description is
 * pending, starts PIN submission. invokeSuspend swaps in a state with an empty PIN value. That
 * state copies the wrong-PIN flag, attempt count and description from the view model's fields, and
 * the keyboard flag from the state it replaces. Only after that swap succeeds does it check
 * wrongPin1 and description, launching PinSubmitFlow in the view model scope when both are clear.
 */
package app.auth.pin1;

import kotlin.ResultKt;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputUiState;

public final class ResetPinInputCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPin1InputViewModel viewModel;

    public ResetPinInputCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Continuation continuation) {
        this.viewModel = authPin1InputViewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetPinInputCoroutine coroutine = (ResetPinInputCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetPinInputCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        // This flow is the view model's shared UI state, so the update below must not lose changes
        // made elsewhere at the same moment.
        MutableStateFlow<AuthPin1InputUiState> pinState = authPin1InputViewModel.mutablePinState;
        AuthPin1InputUiState current;
        AuthPin1InputUiState state;
        int attempts;
        // The state is re-read and the update retried until compareAndSet accepts it against the value just
        // read. This keeps a concurrent change from being overwritten with stale fields.
        do {
            AuthPin1InputUiState value;
            current = value = pinState.getValue();
            state = value;
            // The attempt count is read inside the loop, so each retry uses the latest value.
            attempts = authPin1InputViewModel.pin1Attempts;
        } while (!pinState.compareAndSet(current, new AuthPin1InputUiState("", authPin1InputViewModel.wrongPin1, attempts,
                authPin1InputViewModel.description, state.getShowKeyboard())));
        // Example: wrongPin1 false and a null description launch the submit flow. wrongPin1 true,
        // or any non-null description, leaves the PIN cleared and stops here.
        if (!authPin1InputViewModel.wrongPin1 && authPin1InputViewModel.description == null) {
            // The submission runs in the view model scope as a separate job, so this body returns
            // without waiting for it to finish.
            BuildersKt.launch(ViewModelKt.getViewModelScope(authPin1InputViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> PinSubmitFlowKt.PinSubmitFlow(authPin1InputViewModel, continuation));
        }
        return Unit.INSTANCE;
    }
}
