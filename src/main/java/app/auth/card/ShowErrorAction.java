/*
 * Turns a Throwable into display text with the view model's error localizer and, if a navigator is
 * set, opens the error screen with that text and the session id. create copies both the view model
 * and the error into the new instance, so the error survives the re-creation that invoke performs
 * before running.
 */
package app.auth.card;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;


import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.functions.Function2;

public final class ShowErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable error;
    public final AuthCardInteractViewModel viewModel;

    public ShowErrorAction(AuthCardInteractViewModel viewModel, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorAction(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AuthCardInteractViewModel authCardInteractViewModel = this.viewModel;
        // The localizer runs whether or not a navigator exists, and its result may be null.
        String errorMessage = authCardInteractViewModel.getLocalizeErrorMessage().invoke(this.error);
        AuthNavActions authNavigator = authCardInteractViewModel.getNavActions();
        if (authNavigator != null) {
            // The null fallback is applied only inside the navigator branch. Example: the
            // localizer returns null and a navigator exists, so the screen shows "Unknown Error".
            if (errorMessage == null) {
                errorMessage = "Unknown Error";
            }
            authNavigator.navigateErrorScreen(errorMessage, this.viewModel.getSessionId());
        }
        return Unit.INSTANCE;
    }
}
