/*
 * Wraps a coroutine body whose invoke path is create followed by invokeSuspend. invoke builds a
 * fresh copy bound to the caller's continuation, and create carries the stored view model over to
 * that copy. invokeSuspend then hands the work to the view model's own scope and returns Unit
 * straight away.
 */
package app.details.info;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Coroutine body that starts loadDetailsInfo for the view model in a coroutine of its own. It does
 * not wait for the loader to finish.
 */
public final class LoadDetailsInfoAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Shared by every copy that create makes; its scope hosts the launched coroutine.
     */
    public final DetailsInfoViewModel viewModel;

    public LoadDetailsInfoAction(DetailsInfoViewModel detailsInfoViewModel, Continuation continuation) {
        viewModel = detailsInfoViewModel;
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance per call keeps each run tied to its own continuation; create ignores the
        // scope argument.
        LoadDetailsInfoAction action = (LoadDetailsInfoAction) create((CoroutineScope) scope, (Continuation) continuation);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new LoadDetailsInfoAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the incoming result before anything is launched.
        ResultKt.throwOnFailure(result);
        DetailsInfoViewModel viewModel = this.viewModel;
        // The launched job is not joined, so loading may still be running after this returns.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DetailsInfoLoaderKt.loadDetailsInfo(viewModel, continuation));
        return Unit.INSTANCE;
    }
}
