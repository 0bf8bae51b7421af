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
 * Maps the stored error to a message and routes to the error screen for this session.
 */
public final class ShowErrorAction extends ContinuationLambda implements BinaryFunction {
    public final Throwable error;
    public final AuthCardInteractViewModel viewModel;

    public ShowErrorAction(AuthCardInteractViewModel viewModel, Throwable error, Resumable continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowErrorAction(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        // The message is computed even when no navigator is attached, and then discarded.
        String errorMessage = authCardInteractViewModel.dispatcher.toMessage(this.error);
        AuthNavigator authNavigator = authCardInteractViewModel.callback;
        if (authNavigator != null) {
            // A null message falls back to a fixed text, so navigateToError is never handed null
            // from here.
            if (errorMessage == null) {
                errorMessage = "Unknown Error";
            }
            authNavigator.navigateToError(errorMessage, this.viewModel.sessionId);
        }
        return VoidValue.INSTANCE;
    }
}
