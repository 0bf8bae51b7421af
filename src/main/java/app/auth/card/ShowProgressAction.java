/*
 * Shows the info screen in its progress form for the current session, passing on the progress
 * value the action was built with. It does this only when the view model has a navigator. invoke
 * makes a new instance through create that keeps the progress value, then runs it with Unit.
 */
package app.auth.card;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;


import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.functions.Function2;

public final class ShowProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int progressState;
    public final AuthCardInteractViewModel viewModel;

    public ShowProgressAction(AuthCardInteractViewModel viewModel, int progressState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowProgressAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // progressState must be passed along here; otherwise the instance that actually runs would
        // lose it.
        return new ShowProgressAction(this.viewModel, this.progressState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        AuthNavActions authNavigator = authCardInteractViewModel.getNavActions();
        if (authNavigator != null) {
            // The value goes to the navigator unchanged, with no range check here. Example: 3 is
            // sent as 3.
            int i = this.progressState;
            // true, value, false is the reverse of the false, 0, true pattern that
            // ResetProgressAction sends.
            authNavigator.navigateInfoScreen(authCardInteractViewModel.getSessionId(), true, i, false);
        }
        return Unit.INSTANCE;
    }
}
