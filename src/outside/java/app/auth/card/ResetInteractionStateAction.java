package app.auth.card;

import results.VoidValue;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import app.coroutines2.Schedulers;
import app.coroutines2.TaskScope;

import app.state.machine.ChannelStub;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Resumable;

import app.shared.Helpers;

import lambdas.BinaryFunction;

import scheduling.WorkerDispatcher;

/**
 * Resets the card screen state, then starts two background jobs: one clears data and one cancels
 * the network job.
 */
public final class ResetInteractionStateAction extends ContinuationLambda implements BinaryFunction {
    public final AuthCardInteractViewModel viewModel;

    public ResetInteractionStateAction(AuthCardInteractViewModel viewModel, Resumable continuation) {
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Binds a fresh instance to the given continuation and runs its body once.
        return ((ResetInteractionStateAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ResetInteractionStateAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        ChannelStub channelStub = authCardInteractViewModel.stateFlow;
        Object current;
        // Retry until compare-and-set wins, so the reset replaces whatever state a concurrent
        // writer left. An update is never lost halfway.
        do {
            current = channelStub.getValue();
        } while (!channelStub.compareAndSet(current, new AuthCardInteractUiState()));
        WorkerDispatcher dispatcher = Schedulers.background;
        ClearDataAction clearDataAction = new ClearDataAction(authCardInteractViewModel, null);
        // Both jobs are launched on the background dispatcher and not awaited. This body returns
        // before either finishes, and their relative order is not fixed.
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, clearDataAction, 3);
        CancelNetworkJobAction cancelNetworkJobAction = new CancelNetworkJobAction(authCardInteractViewModel, null);
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(dispatcher), null, 0, cancelNetworkJobAction, 3);
        return VoidValue.INSTANCE;
    }
}
