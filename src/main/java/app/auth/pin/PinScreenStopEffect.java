/*
 * Sends the user to the card interaction screen for the view model's current session, run as a
 * coroutine body. create copies the view model into a new instance bound to the given
 * continuation. invoke builds that copy and runs it at once, returning Unit without suspending.
 */
package app.auth.pin;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

public final class PinScreenStopEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPin1BiometricViewModel viewModel;

    public PinScreenStopEffect(AuthPin1BiometricViewModel authPin1BiometricViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPin1BiometricViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PinScreenStopEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Arguments of any type other than CoroutineScope and Continuation fail this cast with
        // ClassCastException.
        PinScreenStopEffect effect = (PinScreenStopEffect) create((CoroutineScope) value, (Continuation) continuation);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // With no navigator attached, the body does nothing and still completes with Unit.
        AuthNavActions authNavigator = this.viewModel.navActions;
        if (authNavigator != null) {
            authNavigator.navigateCardInteractScreen(this.viewModel.sessionId);
        }
        return Unit.INSTANCE;
    }
}
