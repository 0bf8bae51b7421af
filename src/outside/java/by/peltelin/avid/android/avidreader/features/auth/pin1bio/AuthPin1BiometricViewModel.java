package by.peltelin.avid.android.avidreader.features.auth.pin1bio;

import app.mainactions.BiometricPromptHelper;

import app.auth.navigation.AuthNavigator;

import app.auth.pin.AuthPin1BiometricUiState;
import app.auth.pin.OpenPin1InputScreenEffect;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

import app.auth.PinStore;
import app.auth.SessionManager;

import app.card.flow.SessionFlagUpdater;

import app.shared.Helpers;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

/**
 * Holds the session id from the saved state and the state for the PIN1 and biometric auth screen.
 * uiState is a read-only view of mutableState.
 */
public final class AuthPin1BiometricViewModel extends ViewModel {

    public final Resources resources;
    public final PinStore sessionRepository;
    public final BiometricPromptHelper biometricPromptHelper;
    public final SessionFlagUpdater cardRepository;
    public final SessionManager settingsStore;

    public final ChannelStub mutableState = FlowStrategy.create(new AuthPin1BiometricUiState(""));
    public final ReadOnlyStateFlow uiState = new ReadOnlyStateFlow(mutableState);

    public final String sessionId;
    public int retryCount;

    public AuthNavigator dialogState;

    public AuthPin1BiometricViewModel(Resources resources, PinStore sessionRepository, BiometricPromptHelper biometricPromptHelper, SessionFlagUpdater cardRepository, SessionManager settingsStore, SavedStateHandle savedStateHandle) {
        // SESSION_ID must be present: a missing entry throws before any field is assigned, and a
        // value that is not a String fails the cast below.
        Object fieldValue = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(fieldValue);
        this.resources = resources;
        this.sessionRepository = sessionRepository;
        this.biometricPromptHelper = biometricPromptHelper;
        this.cardRepository = cardRepository;
        this.settingsStore = settingsStore;
        this.sessionId = (String) fieldValue;
        // Every new instance starts with a retry count of 2.
        retryCount = 2;
    }

    public static final void startSessionCheck(AuthPin1BiometricViewModel model) {
        // Dereferences model so that a null argument throws NullPointerException before any
        // coroutine is launched.
        model.getClass();
        // launched in the view model's own coroutine scope
        Helpers.startCoroutine(Z_2.a0(model), null, 0, new OpenPin1InputScreenEffect(model, null), 3);
    }
}
