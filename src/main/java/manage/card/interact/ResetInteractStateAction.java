/*
 * Resets the card interaction's UI state to the waiting phase with zero progress, then starts the
 * card work. When the body runs, it swaps the view model's state flow value in a compare-and-set
 * loop. Once a swap succeeds, it launches two coroutines on the IO dispatcher: one observes card
 * state and the other submits the card request. Both launches come after the reset, so neither
 * starts while the old state is still in place.
 */
package manage.card.interact;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractUiState;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ResetInteractStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model that supplies the state flow, the current operation and the card work; create
     * passes it to each copy.
     */
    public final ManageCardInteractViewModel viewModel;

    public ResetInteractStateAction(ManageCardInteractViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh copy bound to the given continuation, and that copy runs the body;
        // the body's return value is dropped and Unit is returned.
        ResetInteractStateAction action = (ResetInteractStateAction) create((CoroutineScope) obj, (Continuation) obj2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetInteractStateAction(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        MutableStateFlow stateFlow = viewModel.getCardInteractUiStateFlow();
        // Atomically reset the UI state, then start the card interaction.
        while (true) {
            Object value = stateFlow.getValue();
            ManageCardInteractUiState it = (ManageCardInteractUiState) value;
            stateFlow.getClass();
            // compareAndSet fails if another writer changed the value after the read above. The
            // loop then rereads and retries, so the reset never overwrites a state it did not
            // read. The new state carries the view model's current operation.
            if (stateFlow.compareAndSet(value, new ManageCardInteractUiState(ManageCardInteractUiState.Phase.WAITING, 0.0f, null, viewModel.getOperation()))) {
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                // Each launch builds a new scope from this coroutine's context plus the IO
                // dispatcher, so the observer and the request submitter run as separate coroutines
                // started with the default mode.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> new ObserveCardState(viewModel).invoke((Continuation) c));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> new SubmitCardRequest(viewModel).invoke((Continuation) c));
                return Unit.INSTANCE;
            }
        }
    }
}
