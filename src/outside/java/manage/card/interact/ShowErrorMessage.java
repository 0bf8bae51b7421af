package manage.card.interact;

import app.base.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.manage.navigation.ManageCardNavigator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import app.functions.Function2;

/**
 * Shows an error screen for a Throwable, using the text that dispatcher.getErrorMessage derives
 * from it.
 */
public final class ShowErrorMessage extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;
    public final Throwable error;

    public ShowErrorMessage(ManageCardInteractViewModel viewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.error = th;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowErrorMessage showErrorMessage = (ShowErrorMessage) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showErrorMessage.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorMessage(viewModel, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        // The message is computed even when no navigator is attached and is then unused.
        String message = viewModel.dispatcher.getErrorMessage(this.error);
        ManageCardNavigator manageCardNavigator = viewModel.dialogState;
        if (manageCardNavigator != null) {
            // A null message falls back to "Unknown Error", so the error screen always gets text.
            if (message == null) {
                message = "Unknown Error";
            }
            manageCardNavigator.navigateToError(message);
        }
        return Unit.INSTANCE;
    }
}
