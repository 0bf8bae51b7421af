/*
 * Runs the biometric path for PIN2. onLaunchScreen starts pinCheck; on a confirmed fingerprint
 * ensureSignFlag closes the prompt and starts pinSubmit2, and pinSubmitFinish then moves to the
 * card screen. A failed or cancelled prompt clears PIN2 in the session, sets the card serial check
 * rule to false and sends the user to the typed PIN2 screen. Navigation goes through dialogState,
 * which is null until setNavActions is called; while it is null, every navigating method does
 * nothing.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2bio;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import app.signpin2bio.PinCheckCoroutineKt;
import app.signpin2bio.PinSubmitCoroutineKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;

import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage;

import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;

public final class SignPin2BiometricViewModel extends ViewModel {

    public final String sessionId;
    /**
     * Starts at 2, and onRetry takes 1 per unrecognised fingerprint: 2 goes to 1, then 1 goes to
     * 0, which ends the prompt.
     */
    public int attempts = 2;
    public final IsPin2InPrivateStorage isPin2InPrivateStorage;
    public final GetPin2FromPrivateStorage getPin2FromPrivateStorage;
    public final SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule;
    public final SetPin2ToSignSession setPin2ToSignSession;
    public final CancelSignUseCase cancelSignUseCase;
    public final BiometricPromptHelper biometricPromptHelper;
    public final MutableStateFlow<SignPin2BiometricUiState> mutableState;
    public final StateFlow<SignPin2BiometricUiState> uiState;

    public SignPin2BiometricViewModel(
        IsPin2InPrivateStorage isPin2InPrivateStorage,
        GetPin2FromPrivateStorage getPin2FromPrivateStorage,
        SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
        SetPin2ToSignSession setPin2ToSignSession,
        CancelSignUseCase cancelSignUseCase,
        BiometricPromptHelper biometricPromptHelper,
        SavedStateHandle savedStateHandle
    ) {
        Intrinsics.checkNotNullParameter(biometricPromptHelper, "biometricPromptHelper");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");

        this.isPin2InPrivateStorage = isPin2InPrivateStorage;
        this.getPin2FromPrivateStorage = getPin2FromPrivateStorage;
        this.setSessionCheckIdCardSerialRule = setSessionCheckIdCardSerialRule;
        this.setPin2ToSignSession = setPin2ToSignSession;
        this.cancelSignUseCase = cancelSignUseCase;
        this.biometricPromptHelper = biometricPromptHelper;

        mutableState = StateFlowKt.MutableStateFlow(new SignPin2BiometricUiState(""));
        uiState = FlowKt.asStateFlow(mutableState);

        Object oSessionId = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(oSessionId);
        sessionId = (String) oSessionId;
    }

    /**
     * Holds the SignNavActions given to setNavActions; it is null before that call.
     */
    public SignNavActions dialogState;

    public final void setNavActions(SignNavActions navActions) {
        this.dialogState = navActions;
    }

    public final void onLaunchScreen() {
        launchSigning();
    }

    /**
     * Each call launches the check of the kept PIN2 (PinCheckCoroutine). Nothing here prevents a
     * second call while an earlier one is still running.
     */
    public final Job launchSigning() {
        // The returned Job lets a caller wait for the check or cancel it; onLaunchScreen ignores
        // it.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> PinCheckCoroutineKt.pinCheck((CoroutineScope) scope, this, (Continuation) continuation));
    }

    /**
     * The fingerprint confirmed: the kept PIN2 is read and put into the session (PinSubmitCoroutine).
     */
    public final void ensureSignFlag() {
        // The prompt is closed before submission starts, so it does not stay on screen while PIN2
        // is read and set.
        biometricPromptHelper.closeBiometricPrompt();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> PinSubmitCoroutineKt.pinSubmit2((CoroutineScope) scope, this, (Continuation) continuation));
    }

    /**
     * A fingerprint not recognised: the second one closes the prompt as an error does.
     */
    public final void onRetry() {
        // Example: from 2, the first miss leaves 1 and nothing else happens; the second leaves 0,
        // so the prompt closes and onCancel runs. The <= test also stops at any value below 0.
        attempts--;
        if (attempts <= 0) {
            biometricPromptHelper.closeBiometricPrompt();
            onCancel();
        }
    }

    /**
     * The prompt ended without the fingerprint: no PIN2 from biometry stays in the session, and
     * PIN2 is typed on the keypad.
     */
    public final void onCancel() {
        // Order: PIN2 is cleared, then the serial check rule is set to false for this session,
        // then navigation happens.
        app.sign.SignPinStepsKt.clearSignPin2(setPin2ToSignSession, sessionId);
        setSessionCheckIdCardSerialRule.invoke(sessionId, false);
        showError();
    }

    /**
     * Shows no message itself; it only opens the typed PIN2 screen, passing false, 0 and false
     * after the session id, and skips this when no navigator is set.
     */
    public final void showError() {
        if (dialogState != null) {
            dialogState.navigatePin2InputScreen(sessionId, false, 0, false);
        }
    }

    /**
     * After the mask animation: the card.
     */
    public final void pinSubmitFinish() {
        if (dialogState != null) {
            dialogState.navigateCardInteractScreen(sessionId);
        }
    }

    /**
     * Cancels the session, then closes the flow.
     */
    public final void handleCancel() {
        cancelSignUseCase.invoke(sessionId);
        if (dialogState != null) {
            dialogState.closeSignFeature(null, null);
        }
    }
}
