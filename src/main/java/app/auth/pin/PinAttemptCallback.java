package app.auth.pin;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

/**
 * Callback whose behaviour depends on actionId. Action 0 cancels the session and closes the auth
 * feature. Any other value uses up one retry.
 */
public final class PinAttemptCallback extends Lambda<Unit> implements Function0<Unit> {
    public final int actionId;
    public final AuthPin1BiometricViewModel viewModel;

    public PinAttemptCallback(AuthPin1BiometricViewModel authPin1BiometricViewModel, int i) {
        super(0);
        this.actionId = i;
        this.viewModel = authPin1BiometricViewModel;
    }

    @Override
    public final Unit invoke() {
        AuthPin1BiometricViewModel authPin1BiometricViewModel = this.viewModel;
        switch (this.actionId) {
            case 0:
                authPin1BiometricViewModel.cancelAuthUseCase.invoke(authPin1BiometricViewModel.sessionId);
                AuthNavActions authNavigator = authPin1BiometricViewModel.navActions;
                // With no navigator attached, the session is still cancelled, but nothing is
                // closed.
                if (authNavigator != null) {
                    authNavigator.closeAuthFeature(null, null);
                }
                break;
            default:
                // Once no attempts are left, stop the prompt and check the session instead
                int i = authPin1BiometricViewModel.retryCount - 1;
                authPin1BiometricViewModel.retryCount = i;
                // The test is <= 0, not == 0. So a count of 1 ends the prompt on this failure, and
                // so does a count already at zero or below.
                if (i <= 0) {
                    authPin1BiometricViewModel.biometricPromptHelper.closeBiometricPrompt();
                    AuthPin1BiometricViewModel.startSessionCheck(authPin1BiometricViewModel);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
