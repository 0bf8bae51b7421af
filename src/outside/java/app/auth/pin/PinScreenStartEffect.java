package app.auth.pin;

import app.navigation.SwitchLambda;

import app.util.AppHelpers;

import core.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import biometric.BiometricPromptHelper;

import app.pin.dispatch.DispatchingLambda;

import flow.StateFlow;

import functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

/**
 * Coroutine body run when the PIN screen starts. It clears the entered PIN1 and then attaches this
 * view model's handlers to the biometric prompt.
 */
public final class PinScreenStartEffect extends ContinuationLambda implements Function2 {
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
        // Each call builds a fresh instance, so no run shares another run's continuation. The body
        // then runs straight through and Unit is returned.
        PinScreenStartEffect effect = (PinScreenStartEffect) create((CoroutineScope) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object value;
        AppHelpers.throwOnFailure(result);
        AuthPin1BiometricViewModel authPin1BiometricViewModel = this.viewModel;
        StateFlow stateFlow = authPin1BiometricViewModel.mutableState;
        // Atomically clear the entered PIN1 value
        do {
            value = stateFlow.getValue();
            ((AuthPin1BiometricUiState) value).getClass();
        } while (!stateFlow.compareAndSet(value, new AuthPin1BiometricUiState("")));
        BiometricPromptHelper biometricPromptHelper = authPin1BiometricViewModel.biometricPromptHelper;
        // The handlers are assigned after this reset call, not before it.
        BiometricPromptHelper.reset$default(biometricPromptHelper, null, 3);
        biometricPromptHelper.onSuccess = new SwitchLambda(10, authPin1BiometricViewModel);
        // A failed prompt goes through action 1, the retry countdown, which cancels the prompt
        // once no attempts are left.
        biometricPromptHelper.onFailure = new PinAttemptCallback(authPin1BiometricViewModel, 1);
        biometricPromptHelper.onCancel = new DispatchingLambda(14, authPin1BiometricViewModel);
        return Unit.INSTANCE;
    }
}
