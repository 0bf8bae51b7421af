package app.auth.card;

import results.VoidValue;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import app.coroutines2.TaskScope;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Resumable;

import app.auth.navigation.AuthNavigator;

import lambdas.BinaryFunction;

/**
 * Opens the info screen for this session and passes progressState through unchanged.
 */
public final class ShowProgressAction extends ContinuationLambda implements BinaryFunction {
    public final int progressState;
    public final AuthCardInteractViewModel viewModel;

    public ShowProgressAction(AuthCardInteractViewModel viewModel, int progressState, Resumable continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowProgressAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowProgressAction(this.viewModel, this.progressState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        AuthNavigator authNavigator = authCardInteractViewModel.callback;
        // Does nothing without a navigator. Unlike the reset actions, it never touches the UI
        // state flow.
        if (authNavigator != null) {
            int i = this.progressState;
            AuthNavigator.navigateToInfoScreen(authNavigator, authCardInteractViewModel.sessionId, true, i, false, 8);
        }
        return VoidValue.INSTANCE;
    }
}
