/*
 * Navigates to the operation list screen when run as a coroutine body. create copies the action
 * with a new continuation, invoke runs that copy immediately, and invokeSuspend asks the view
 * model for its navigator.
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

public final class ShowOperationListScreen extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManageCardInteractViewModel viewModel;

    public ShowOperationListScreen(ManageCardInteractViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke runs it to completion and returns Unit.
        ShowOperationListScreen action = (ShowOperationListScreen) create((CoroutineScope) obj, (Continuation) obj2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowOperationListScreen(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // getDialogState may return null; the action then does nothing.
        ManageCardNavActions manageCardNavigator = viewModel.getDialogState();
        if (manageCardNavigator != null) {
            manageCardNavigator.navigateOperationList();
        }
        return Unit.INSTANCE;
    }
}
