package manage.card.interact;

import app.base.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.manage.navigation.ManageCardNavigator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import app.functions.Function2;

import app.checks.Intrinsics;

/**
 * Shows an error screen whose text comes from the string resource id captured at construction.
 */
public final class ShowStringResource extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;
    public final int stringResId;

    public ShowStringResource(ManageCardInteractViewModel viewModel, int i, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.stringResId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowStringResource showStringResource = (ShowStringResource) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showStringResource.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowStringResource(viewModel, stringResId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        // The text is resolved when the coroutine runs, not when it is created. An unknown id
        // throws here, before any navigation.
        String string = viewModel.resources.getString(stringResId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Without a navigator the resolved string is dropped.
        ManageCardNavigator manageCardNavigator = viewModel.dialogState;
        if (manageCardNavigator != null) {
            manageCardNavigator.navigateToError(string);
        }
        return Unit.INSTANCE;
    }
}
