/*
 * Resolves the secondary card-authentication error text from resources and, if a navigator is set,
 * opens the error screen with it and the session id. This matches ShowDefaultErrorAction except
 * for the string resource. invoke makes a fresh instance through create and runs it at once with
 * Unit.
 */
package app.auth.card;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;


import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.functions.Function2;


public final class ShowSecondaryErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthCardInteractViewModel viewModel;

    public ShowSecondaryErrorAction(AuthCardInteractViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowSecondaryErrorAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowSecondaryErrorAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        // The lookup happens before the navigator check, so it runs, and can throw for an
        // unresolvable id, even when navigation is then skipped.
        String string = authCardInteractViewModel.getResources().getString(R.string.card_auth_secondary_error);
        AuthNavActions authNavigator = authCardInteractViewModel.getNavActions();
        if (authNavigator != null) {
            // Uses the field rather than the local variable, but both refer to the same view
            // model.
            authNavigator.navigateErrorScreen(string, this.viewModel.getSessionId());
        }
        return Unit.INSTANCE;
    }
}
