/*
 * Drives a PIN1 entry screen that first offers biometry. The constructor takes the session id from
 * the route's saved state, seeds a state flow with an empty masked PIN1 and sets retryCount to 2.
 * The public fields carry the use cases and the prompt helper to the coroutine and callback
 * classes that do the work. onLaunchScreen starts PinScreenStartEffect, a prompt error goes
 * through onAuthError to startSessionCheck and OpenPin1InputScreenEffect, and a success goes to
 * processSuccessFingerprint. Each launch runs in viewModelScope, so it is cancelled when the view
 * model is cleared. navActions is null until setNavActions is called.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;

import app.auth.pin.OpenPin1InputScreenEffect;
import app.auth.pin.PinAttemptCallback;
import app.auth.pin.PinScreenStartEffect;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;

import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AuthPin1BiometricViewModel extends ViewModel {

    public final Resources resources;
    public final SetPin1ToAuthSession setPin1ToAuthSession;
    public final BiometricPromptHelper biometricPromptHelper;
    public final SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule;
    public final CancelAuthUseCase cancelAuthUseCase;
    public final GetPin1FromPrivateStorage getPin1FromPrivateStorage;

    /**
     * Seeded with an empty string so uiState has a value before any effect writes to it. Writers
     * use mutableState, and the screen reads uiState, a read-only view of the same flow.
     */
    public final MutableStateFlow<AuthPin1BiometricUiState> mutableState = StateFlowKt.MutableStateFlow(new AuthPin1BiometricUiState(""));
    public final StateFlow<AuthPin1BiometricUiState> uiState = FlowKt.asStateFlow(mutableState);

    public final String sessionId;
    /**
     * Starts at 2 in the constructor. Nothing in this class changes it afterwards, so any counting
     * is done by the classes that reach it through this public field.
     */
    public int retryCount;

    public AuthNavActions navActions;

    public AuthPin1BiometricViewModel(Resources resources, SetPin1ToAuthSession setPin1ToAuthSession, BiometricPromptHelper biometricPromptHelper, SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule, CancelAuthUseCase cancelAuthUseCase, GetPin1FromPrivateStorage getPin1FromPrivateStorage, SavedStateHandle savedStateHandle) {
        // A missing SESSION_ID makes checkNotNull throw a NullPointerException before any field is
        // set. A value that is not a String fails at the cast below.
        Object fieldValue = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(fieldValue);
        this.resources = resources;
        this.setPin1ToAuthSession = setPin1ToAuthSession;
        this.biometricPromptHelper = biometricPromptHelper;
        this.setSessionCheckIdCardSerialRule = setSessionCheckIdCardSerialRule;
        this.cancelAuthUseCase = cancelAuthUseCase;
        this.getPin1FromPrivateStorage = getPin1FromPrivateStorage;
        this.sessionId = (String) fieldValue;
        retryCount = 2;
    }

    public static final void startSessionCheck(AuthPin1BiometricViewModel model) {
        // Dereferencing model throws a NullPointerException for a null argument before any
        // coroutine is launched.
        model.getClass();
        // launched in the view model's own coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenPin1InputScreenEffect(model, null));
    }

    /**
     * A prompt error, the user's cancel among them, leaves biometry for PIN1 on the keypad.
     */
    public static final void onAuthError(AuthPin1BiometricViewModel model) {
        startSessionCheck(model);
    }

    /**
     * The prompt's success: PIN1 kept under biometry goes to the session, then the card step (AuthPin1BiometricSuccess.kt).
     */
    public static final void onAuthSuccess(AuthPin1BiometricViewModel model) {
        AuthPin1BiometricSuccessKt.processSuccessFingerprint(model);
    }

    public final void setNavActions(AuthNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * Clears the masked PIN1 and asks for biometry.
     */
    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinScreenStartEffect(this, null));
    }

    public final void handleCancel() {
        // PinAttemptCallback is built with 0 and run at once on the calling thread.
        new PinAttemptCallback(this, 0).invoke();
    }
}
