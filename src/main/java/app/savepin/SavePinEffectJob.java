/*
 * Coroutine body that sends the manage-card flow to the operation list through the view model's
 * navigation actions. invoke builds a fresh instance bound to the given continuation with create,
 * then runs invokeSuspend on it directly. That body never suspends and always returns Unit.
 */
package app.savepin;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;

import kotlinx.coroutines.CoroutineScope;

public final class SavePinEffectJob extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ManageCardSavePinViewModel viewModel;

    public SavePinEffectJob(ManageCardSavePinViewModel manageCardSavePinViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = manageCardSavePinViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Only the view model is carried over to the new job; the continuation passed in becomes
        // the new job's completion.
        SavePinEffectJob job = (SavePinEffectJob) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        job.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SavePinEffectJob(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any navigation.
        ResultKt.throwOnFailure(obj);
        ManageCardNavActions manageCardNavigator = this.viewModel.navActions;
        // Nothing happens while navActions is null.
        if (manageCardNavigator != null) {
            manageCardNavigator.navigateOperationList();
        }
        return Unit.INSTANCE;
    }
}
