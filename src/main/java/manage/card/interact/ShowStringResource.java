/*
 * Formats a string resource and shows it on the error screen. The resource id and format arguments
 * are stored at construction and copied by create. invokeSuspend resolves them through the view
 * model's resources, then hands the text to the navigator if one exists.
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

import kotlin.jvm.internal.Intrinsics;

public final class ShowStringResource extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManageCardInteractViewModel viewModel;
    public final int stringResId;
    /**
     * Values substituted into the resource's format placeholders by getString; create passes the
     * same array reference to each copy.
     */
    public final Object[] formatArgs;

    public ShowStringResource(ManageCardInteractViewModel viewModel, int i, Object[] formatArgs, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.stringResId = i;
        this.formatArgs = formatArgs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowStringResource showStringResource = (ShowStringResource) create((CoroutineScope) obj, (Continuation) obj2);
        showStringResource.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowStringResource(viewModel, stringResId, formatArgs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ManageCardInteractViewModel viewModel = this.viewModel;
        // The resource is resolved before the navigator check, so an unknown id throws
        // Resources.NotFoundException even when nothing would be shown.
        String string = viewModel.getResources().getString(stringResId, formatArgs);
        // A null from getString throws here, naming getString, before any navigation happens.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ManageCardNavActions manageCardNavigator = viewModel.getDialogState();
        if (manageCardNavigator != null) {
            manageCardNavigator.navigateErrorScreen(string);
        }
        return Unit.INSTANCE;
    }
}
