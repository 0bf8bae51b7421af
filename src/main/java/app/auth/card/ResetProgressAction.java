/*
 * Puts the card interaction state back to WAITING with zero progress and no error text. If the
 * view model has a navigator, it then asks it to show the info screen for the current session.
 * invoke makes a fresh instance through create and runs it at once with Unit, carrying only the
 * view model across.
 */
package app.auth.card;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;


import kotlinx.coroutines.flow.MutableStateFlow;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractUiState;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.functions.Function2;

public final class ResetProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthCardInteractViewModel viewModel;

    public ResetProgressAction(AuthCardInteractViewModel viewModel, Continuation continuation) {
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetProgressAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetProgressAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the incoming value. invoke passes Unit, so this does not
        // fire on that path.
        ResultKt.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        MutableStateFlow<AuthCardInteractUiState> uiStateFlow = authCardInteractViewModel.getCardInteractUiStateFlow();
        AuthCardInteractUiState current;
        // Loop until compare-and-set succeeds. Reading a stored value that is not a UI state
        // throws, before anything is written.
        do {
            current = uiStateFlow.getValue();
            current.getClass();
        } while (!uiStateFlow.compareAndSet(current, new AuthCardInteractUiState(AuthCardInteractUiState.Phase.WAITING, 0.0F, null)));
        // The state reset above happens even when no navigator is set; only the navigation is
        // skipped.
        AuthNavActions authNavigator = authCardInteractViewModel.getNavActions();
        if (authNavigator != null) {
            // The info screen gets false, 0, true. ShowProgressAction passes the opposite pattern
            // for the same parameters: true, its progress value, false.
            authNavigator.navigateInfoScreen(authCardInteractViewModel.getSessionId(), false, 0, true);
        }
        return Unit.INSTANCE;
    }
}
