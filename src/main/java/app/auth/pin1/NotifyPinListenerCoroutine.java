/*
 * A single-use coroutine body that sends the user to the card interaction screen for the view
 * model's current session. invoke makes a fresh instance through create and runs invokeSuspend
 * once. That step reads the navigator from the view model and, if it is set, calls
 * navigateCardInteractScreen with the session id. With a null navigator it does nothing and still
 * returns Unit.
 */
package app.auth.pin1;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

public final class NotifyPinListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPin1InputViewModel viewModel;

    public NotifyPinListenerCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Continuation continuation) {
        this.viewModel = authPin1InputViewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NotifyPinListenerCoroutine coroutine = (NotifyPinListenerCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance shares the same view model, so navigation reads the navigator and
        // session id as they are when the body runs, not when it was created.
        return new NotifyPinListenerCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so navigation only follows a successful resume.
        ResultKt.throwOnFailure(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        AuthNavActions navigator = authPin1InputViewModel.navigator;
        if (navigator != null) {
            navigator.navigateCardInteractScreen(authPin1InputViewModel.sessionId);
        }
        return Unit.INSTANCE;
    }
}
