package app.auth.card;

import results.VoidValue;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import app.coroutines2.TaskScope;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Resumable;

import app.auth.navigation.AuthNavigator;

import lambdas.BinaryFunction;

import checks.Checks;

/**
 * Routes to the error screen with the secondary card-auth error string for this session.
 */
public final class ShowSecondaryErrorAction extends ContinuationLambda implements BinaryFunction {
    public final AuthCardInteractViewModel viewModel;

    public ShowSecondaryErrorAction(AuthCardInteractViewModel viewModel, Resumable continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowSecondaryErrorAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowSecondaryErrorAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        String string = authCardInteractViewModel.resources.getString(R.string.card_auth_secondary_error);
        // Confirms the resource lookup gave a non-null string before it is passed to the
        // navigator.
        Checks.checkExpression(string, "getString(...)");
        AuthNavigator authNavigator = authCardInteractViewModel.callback;
        // With no navigator attached, the string is still loaded but nothing is shown and no state
        // changes.
        if (authNavigator != null) {
            authNavigator.navigateToError(string, this.viewModel.sessionId);
        }
        return VoidValue.INSTANCE;
    }
}
