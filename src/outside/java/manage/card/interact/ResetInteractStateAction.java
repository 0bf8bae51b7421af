package manage.card.interact;

import app.base.Unit;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.coroutines2.Dispatchers;

import app.shared.Helpers;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import app.flow.MutableStateFlow;

import app.functions.Function2;

import app.dispatchers.CoroutineDispatcher;

/**
 * Coroutine body that resets the interaction screen to its initial state, then launches the card
 * observer and the card request on the background dispatcher.
 */
public final class ResetInteractStateAction extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;

    public ResetInteractStateAction(ManageCardInteractViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh copy bound to the given continuation, so every launch has its
        // own state. The body's result is discarded and Unit returned.
        ResetInteractStateAction action = (ResetInteractStateAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetInteractStateAction(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        MutableStateFlow stateFlow = viewModel.stateFlow;
        // Atomically reset the UI state, then start the card interaction.
        while (true) {
            // Retries until compareAndSet wins. An update between the read and the write makes it
            // fail, and the loop rereads. The value read is only the expected value and is never
            // inspected.
            Object value = stateFlow.getValue();
            ManageCardInteractUiState it = (ManageCardInteractUiState) value;
            stateFlow.getClass();
            if (stateFlow.compareAndSet(value, new ManageCardInteractUiState())) {
                CoroutineDispatcher dispatcher = Dispatchers.background;
                // Both coroutines start only after the reset has succeeded, so neither sees the
                // previous run's phase, progress or error text.
                Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, new ObserveCardState(viewModel, null), 3);
                Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, new SubmitCardRequest(viewModel, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
