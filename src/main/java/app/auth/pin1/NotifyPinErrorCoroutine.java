/*
 * A single-use coroutine body that turns a PIN error into a move to the error screen. It holds the
 * view model and the throwable. invoke builds a fresh copy through create and runs invokeSuspend
 * once. That step turns the throwable into text with the view model's localizer, then hands the
 * text and the session id to the navigator. When the navigator is null, nothing is shown and Unit
 * is still returned.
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

public final class NotifyPinErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPin1InputViewModel viewModel;
    public final Throwable error;

    public NotifyPinErrorCoroutine(AuthPin1InputViewModel authPin1InputViewModel, Throwable throwable, Continuation continuation) {
        this.viewModel = authPin1InputViewModel;
        this.error = throwable;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies the held view model and error into a new instance bound to the given
        // continuation, so each call runs on its own instance.
        NotifyPinErrorCoroutine coroutine = (NotifyPinErrorCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyPinErrorCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any navigation is attempted.
        ResultKt.throwOnFailure(result);
        AuthPin1InputViewModel authPin1InputViewModel = this.viewModel;
        String string = authPin1InputViewModel.localizer.invoke(this.error);
        AuthNavActions navigator = authPin1InputViewModel.navigator;
        if (navigator != null) {
            // A null localized message becomes the fixed text "Unknown Error", so the error screen
            // gets a non-null message.
            navigator.navigateErrorScreen(string == null ? "Unknown Error" : string, authPin1InputViewModel.sessionId);
        }
        return Unit.INSTANCE;
    }
}
