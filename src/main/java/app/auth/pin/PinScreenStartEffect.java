/*
 * Starts biometric authentication as a coroutine body. It swaps the shared UI state for one with
 * an empty PIN1 value, shows the biometric prompt, then registers three handlers on the view
 * model's prompt helper. Success goes to onAuthSuccess and errors go to onAuthError. Each failed
 * attempt runs a PinAttemptCallback, which spends one retry from retryCount and, when none are
 * left, closes the prompt and starts the session check. create copies the view model into a fresh
 * instance, and invoke runs it at once without suspending.
 */
package app.auth.pin;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricUiState;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

public final class PinScreenStartEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPin1BiometricViewModel viewModel;

    public PinScreenStartEffect(AuthPin1BiometricViewModel authPin1BiometricViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPin1BiometricViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PinScreenStartEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        PinScreenStartEffect effect = (PinScreenStartEffect) create((CoroutineScope) value, (Continuation) continuation);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AuthPin1BiometricUiState value;
        ResultKt.throwOnFailure(result);
        AuthPin1BiometricViewModel authPin1BiometricViewModel = this.viewModel;
        MutableStateFlow<AuthPin1BiometricUiState> stateFlow = authPin1BiometricViewModel.mutableState;
        // Atomically clear the entered PIN1 value
        do {
            value = stateFlow.getValue();
            // Calling getClass() on a null state throws NullPointerException before the
            // compare-and-set is tried.
            value.getClass();
        } while (!stateFlow.compareAndSet(value, new AuthPin1BiometricUiState("")));
        BiometricPromptHelper biometricPromptHelper = authPin1BiometricViewModel.biometricPromptHelper;
        // The handlers are assigned after the prompt is shown, not before it.
        biometricPromptHelper.showBiometricPrompt();
        biometricPromptHelper.setOnAuthSuccess(authResult -> {
            AuthPin1BiometricViewModel.onAuthSuccess(authPin1BiometricViewModel);
            return Unit.INSTANCE;
        });
        // Action id 1 takes the retry branch. With retryCount 3, the third failure brings it to 0,
        // which closes the prompt and starts the session check.
        biometricPromptHelper.setOnAuthFailed(new PinAttemptCallback(authPin1BiometricViewModel, 1));
        // The error code and message are dropped, so every kind of error takes the same path.
        biometricPromptHelper.setOnAuthError((errorCode, errString) -> {
            AuthPin1BiometricViewModel.onAuthError(authPin1BiometricViewModel);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
