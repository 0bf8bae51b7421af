package manage.card.interact;

import app.base.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.manage.navigation.ManageCardNavigator;

import app.manage.navigation.ManageCardRoutes;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import app.functions.Function2;

/**
 * Navigates to the operation list screen through the view model's navigator.
 */
public final class ShowOperationListScreen extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;

    public ShowOperationListScreen(ManageCardInteractViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body's result is discarded; callers always get Unit.
        ShowOperationListScreen action = (ShowOperationListScreen) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowOperationListScreen(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        // dialogState is null when no navigator is attached. The navigation is then skipped
        // without any error.
        ManageCardNavigator manageCardNavigator = viewModel.dialogState;
        if (manageCardNavigator != null) {
            ManageCardRoutes options = ManageCardRoutes.operationListOptions;
            manageCardNavigator.navController.navigate("OPERATION_LIST_SCREEN", options);
        }
        return Unit.INSTANCE;
    }
}
