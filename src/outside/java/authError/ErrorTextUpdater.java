package authError;

import base.Unit;

import checks.Intrinsics;

import coroutine.SuspendLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import flow.MutableStateFlow;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel;

import function.Function2;

// coroutine that copies the view model's error text into its ui state
public final class ErrorTextUpdater extends SuspendLambda implements Function2 {
    // fields
    public final AuthErrorViewModel viewModel;

    // constructors
    public ErrorTextUpdater(final AuthErrorViewModel model, final Continuation continuation) {
        // super
        super(2, continuation);
        // assign fields
        viewModel = model;
    }

    // methods
    @Override
    public final Object invoke(Object p1, Object p2) {
        // make instance
        final ErrorTextUpdater updater = (ErrorTextUpdater) create((CoroutineScope) p1, (Continuation) p2);
        // get result
        final Unit unit = Unit.INSTANCE;
        // invoke suspend
        updater.invokeSuspend(unit);
        // done
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ErrorTextUpdater(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // throw on failure
        AppHelpers.throwOnFailure(o);

        // assign locals
        final AuthErrorViewModel viewModel = this.viewModel;

        // get state - old state - new state
        final MutableStateFlow state = viewModel.mutableErrorState;
        Object text, oldState, newState;

        do {
            // get state
            oldState = state.getValue();
            // assign old state
            text = oldState;

            // get error text
            final AuthErrorUiState errorUiState = (AuthErrorUiState) text;
            // get new text
            final String newText = viewModel.errorText;
            // check not null
            Intrinsics.checkNotNullParameter(newText, "errorText");

            // make new state
            newState = new AuthErrorUiState(newText);
        }
        // compare and set
        while (!state.compareAndSet(oldState, newState));

        // done
        return Unit.INSTANCE;
    }
}
