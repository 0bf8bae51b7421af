/*
 * Resets the card interaction UI state held by the view model to a freshly built default, then
 * starts two background jobs: one runs an AuthCardDataCoroutine and one runs an
 * AuthCardStateCoroutine, both built around the same view model. invoke makes a new instance
 * through create, bound to the caller's continuation, and runs invokeSuspend on it with Unit. The
 * view model is the only state carried from one instance to the next.
 */
package app.auth.card;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractUiState;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;


import kotlin.jvm.functions.Function2;


public final class ResetInteractionStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthCardInteractViewModel viewModel;

    public ResetInteractionStateAction(AuthCardInteractViewModel viewModel, Continuation continuation) {
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetInteractionStateAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetInteractionStateAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value handed to this step carries a failure. invoke passes Unit, which
        // carries none.
        ResultKt.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        MutableStateFlow<AuthCardInteractUiState> uiStateFlow = authCardInteractViewModel.getCardInteractUiStateFlow();
        AuthCardInteractUiState current;
        // Compare-and-set retry: read the current value, then try to swap in a new default state.
        // If another writer changed the flow between the read and the swap, compareAndSet returns
        // false and the loop reads again, so a concurrent update is never silently overwritten
        // with a stale read.
        do {
            current = uiStateFlow.getValue();
        } while (!uiStateFlow.compareAndSet(current, new AuthCardInteractUiState()));
        // Both launches share the Default dispatcher, added to this coroutine's context.
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        AuthCardDataCoroutine authCardDataCoroutine = new AuthCardDataCoroutine(authCardInteractViewModel);
        // Both jobs are launched on the background dispatcher as children of this coroutine, so they end
        // with the view model, and not awaited. This body returns before either finishes, and their
        // relative order is not fixed.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> authCardDataCoroutine.invoke(continuation));
        AuthCardStateCoroutine authCardStateCoroutine = new AuthCardStateCoroutine(authCardInteractViewModel);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> authCardStateCoroutine.invoke(continuation));
        // Returns once both launches are made, without waiting for either job.
        return Unit.INSTANCE;
    }
}
