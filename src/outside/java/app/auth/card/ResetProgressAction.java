package app.auth.card;

import results.VoidValue;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;

import app.coroutines2.TaskScope;

import app.state.machine.ChannelStub;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Resumable;

import app.auth.navigation.AuthNavigator;

import lambdas.BinaryFunction;

/**
 * Puts the screen back to WAITING with zero progress, then asks the navigator, if one is set, for
 * the info screen of this session.
 */
public final class ResetProgressAction extends ContinuationLambda implements BinaryFunction {
    public final AuthCardInteractViewModel viewModel;

    public ResetProgressAction(AuthCardInteractViewModel viewModel, Resumable continuation) {
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetProgressAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ResetProgressAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        ChannelStub channelStub = authCardInteractViewModel.stateFlow;
        Object current;
        // Loop until compare-and-set succeeds. The cast throws if the stored value is not a UI
        // state, before anything is written.
        do {
            current = channelStub.getValue();
            ((AuthCardInteractUiState) current).getClass();
        } while (!channelStub.compareAndSet(current, new AuthCardInteractUiState(InteractionPhase.WAITING, 0.0F, null)));
        AuthNavigator authNavigator = authCardInteractViewModel.callback;
        // With no navigator attached, the state is still reset but no navigation follows.
        if (authNavigator != null) {
            AuthNavigator.navigateToInfoScreen(authNavigator, authCardInteractViewModel.sessionId, false, 0, true, 6);
        }
        return VoidValue.INSTANCE;
    }
}
