/*
 * Shows the error screen for a failure. When run, it asks the view model's card interactor to turn
 * the stored throwable into a message, then passes that text to the navigator. If the view model
 * returns no navigator, nothing is shown.
 */
package manage.card.interact;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;

import kotlin.ResultKt;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import kotlin.jvm.functions.Function2;

public final class ShowErrorMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManageCardInteractViewModel viewModel;
    /**
     * Throwable to describe; create passes it to every copy, so each copy reports the same
     * failure.
     */
    public final Throwable error;

    public ShowErrorMessage(ManageCardInteractViewModel viewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.error = th;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowErrorMessage showErrorMessage = (ShowErrorMessage) create((CoroutineScope) obj, (Continuation) obj2);
        showErrorMessage.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorMessage(viewModel, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        // The interactor is called even when there is no navigator, so its cost is paid whether or
        // not anything is shown.
        String message = viewModel.getCardInteractor().invoke(this.error);
        ManageCardNavActions manageCardNavigator = viewModel.getDialogState();
        if (manageCardNavigator != null) {
            // A null message is replaced with a fixed fallback text, so the error screen never
            // receives null.
            if (message == null) {
                message = "Unknown Error";
            }
            manageCardNavigator.navigateErrorScreen(message);
        }
        return Unit.INSTANCE;
    }
}
