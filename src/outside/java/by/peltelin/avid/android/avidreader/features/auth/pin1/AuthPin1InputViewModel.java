package by.peltelin.avid.android.avidreader.features.auth.pin1;

import localization.Localizer;

import app.auth.PinStore;
import app.auth.SessionManager;
import app.auth.navigation.AuthNavigator;
import app.card.flow.SessionFlagUpdater;
import app.analytics2.AnalyticsLogger;
import app.shared.Helpers;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import app.auth.pin1.AuthPin1InputUiState;
import app.auth.pin1.NotifyPinErrorCoroutine;
import app.auth.pin1.NotifyPinListenerCoroutine;

import belvevex.BelveVexReader;
import belvevex.BelveVexRepository;

import stdlib.Failure;
import stdlib.Pair;
import stdlib.Result;

import collections.MapsKt;

import runtime.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

public final class AuthPin1InputViewModel extends ViewModel {

    public final PinStore pin1Repository;
    public final SessionFlagUpdater sessionRepository;
    public final Localizer localizer;
    public final SessionManager certificateRepository;
    public final BelveVexRepository keyStore;
    public final BelveVexReader biometricPromptHelper;
    public final ChannelStub mutablePinState;
    public final ReadOnlyStateFlow pinState;
    public AuthNavigator navigator;
    public final String sessionId;
    public final boolean wrongPin1;
    public final int pin1Attempts;
    public final String description;

    public AuthPin1InputViewModel(PinStore pin1Repository, SessionFlagUpdater sessionRepository, Localizer localizer, SessionManager certificateRepository, BelveVexRepository keyStore, BelveVexReader biometricPromptHelper, SavedStateHandle savedStateHandle) {
        this.pin1Repository = pin1Repository;
        this.sessionRepository = sessionRepository;
        this.localizer = localizer;
        this.certificateRepository = certificateRepository;
        this.keyStore = keyStore;
        this.biometricPromptHelper = biometricPromptHelper;
        // Set before the saved arguments are read, so the initial state does not reflect wrongPin1
        // or pin1Attempts.
        this.mutablePinState = FlowStrategy.mutableStateOf(new AuthPin1InputUiState(0, "", null, false, true));
        this.pinState = new ReadOnlyStateFlow(this.mutablePinState);
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        this.sessionId = (String) obj;
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN1");
        this.wrongPin1 = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN1_ATTEMPTS");
        this.pin1Attempts = num != null ? num.intValue() : 0;
        // DESCRIPTION is optional and may stay null; unlike SESSION_ID it is not checked.
        this.description = (String) savedStateHandle.get("DESCRIPTION");
    }

    /**
     * Hands the entered PIN to the auth session. On success it clears the session flag and
     * notifies the listener. On failure it logs the error and notifies the error handler. The last
     * argument passed on is the inverse of flag.
     */
    public static final void processEnteredPin1(AuthPin1InputViewModel viewModel, String enteredPin1, boolean flag) {
        PinStore pinStore = viewModel.pin1Repository;
        String sessionId = viewModel.sessionId;
        Object result = pinStore.setPin1ToAuthSession(enteredPin1, sessionId, null, !flag);
        // Anything that is not a Failure counts as success.
        if (!(result instanceof Failure)) {
            // The flag is cleared before the listener coroutine is launched.
            viewModel.sessionRepository.setSessionFlag(sessionId, false);
            Helpers.startCoroutine(Z_2.a0(viewModel), null, 0, new NotifyPinListenerCoroutine(viewModel, null), 3);
        }
        // exceptionOrNull is non-null only for a Failure, so exactly one of the two branches runs
        // for any result.
        Throwable exceptionOrNull = Result.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            // Only sessionId goes into the log context; the entered PIN is not included.
            AnalyticsLogger.logError(exceptionOrNull, "Failed to set pin1 to auth session",
                    "AuthPin1InputViewModel.processEnteredPin1(), setPin1ToAuthSession()",
                    MapsKt.mapOf(new Pair("sessionId", sessionId)));
            Helpers.startCoroutine(Z_2.a0(viewModel), null, 0, new NotifyPinErrorCoroutine(viewModel, exceptionOrNull, null), 3);
        }
    }

    /**
     * Writes value into a copy of the current state, retrying the compare-and-set so a concurrent
     * update is not lost.
     */
    public static final void setWrongPinState(AuthPin1InputViewModel viewModel, boolean value) {
        ChannelStub channelStub = viewModel.mutablePinState;
        // Retry until the compare-and-set applies the updated state.
        while (true) {
            Object current = channelStub.getValue();
            if (channelStub.compareAndSet(current, AuthPin1InputUiState.copy((AuthPin1InputUiState) current, null, false, 0, null, value, 15))) {
                return;
            }
        }
    }
}
