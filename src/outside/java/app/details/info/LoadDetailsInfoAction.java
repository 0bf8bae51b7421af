package app.details.info;

import app.util.AppHelpers;

import app.coroutines2.CoroutineScope;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.shared.Helpers;

import androidx.lifecycle.Z_2;

import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel;

import functions.Function2;

import stdlib.Unit;

/**
 * Coroutine body that starts a DetailsInfoLoader for the view model through
 * Helpers.startCoroutine. It does not wait for the loader to finish.
 */
public final class LoadDetailsInfoAction extends ContinuationLambda implements Function2 {

    public final DetailsInfoViewModel viewModel;

    public LoadDetailsInfoAction(DetailsInfoViewModel detailsInfoViewModel, Continuation continuation) {
        viewModel = detailsInfoViewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invocation builds a fresh instance through create and runs it with Unit as the
        // resumed result.
        LoadDetailsInfoAction action = (LoadDetailsInfoAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    /**
     * The scope argument is not used; only the view model carries over to the new instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadDetailsInfoAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        DetailsInfoViewModel viewModel = this.viewModel;
        Helpers.startCoroutine(Z_2.a0(viewModel), null, 0, new DetailsInfoLoader(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
