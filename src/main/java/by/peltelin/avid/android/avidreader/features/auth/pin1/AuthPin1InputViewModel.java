/*
 * Backs the auth PIN1 entry screen. The session id, wrong-PIN1 flag, remaining attempts and
 * description arrive as navigation arguments; key presses build PIN1 in an atomically updated
 * state, and a six-character PIN1 starts a delayed submission. The static processEnteredPin1
 * stores the entered PIN1 in the auth session, then launches either a listener notification or an
 * error notification, and setWrongPinState changes only the last state field. The PIN1 cache use
 * cases are public fields reachable from the coroutines that receive this model, and cancel ends
 * the session before closing the auth feature.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1;

import androidx.compose.ui.input.key.Key;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.auth.pin1.NotifyPinErrorCoroutine;
import app.auth.pin1.NotifyPinListenerCoroutine;
import app.auth.pin1.PinInputDelayKt;
import app.auth.pin1.ResetPinInputCoroutine;
import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboardKt;
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import by.peltelin.avid.android.avidreader.logging.Logging;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AuthPin1InputViewModel extends ViewModel {

    public final SetPin1ToAuthSession setPin1ToAuthSession;
    public final SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule;
    public final LocalizeErrorMessage localizer;
    public final CancelAuthUseCase cancelAuthUseCase;
    public final GetPin1FromCache getPin1FromCache;
    public final GetPin1CachingEnabled getPin1CachingEnabled;
    public final MutableStateFlow<AuthPin1InputUiState> mutablePinState;
    public final StateFlow<AuthPin1InputUiState> pinState;
    public AuthNavActions navigator;
    public final String sessionId;
    public final boolean wrongPin1;
    public final int pin1Attempts;
    public final String description;

    public AuthPin1InputViewModel(SetPin1ToAuthSession setPin1ToAuthSession, SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule, LocalizeErrorMessage localizer, CancelAuthUseCase cancelAuthUseCase, GetPin1FromCache getPin1FromCache, GetPin1CachingEnabled getPin1CachingEnabled, SavedStateHandle savedStateHandle) {
        this.setPin1ToAuthSession = setPin1ToAuthSession;
        this.setSessionCheckIdCardSerialRule = setSessionCheckIdCardSerialRule;
        this.localizer = localizer;
        this.cancelAuthUseCase = cancelAuthUseCase;
        this.getPin1FromCache = getPin1FromCache;
        this.getPin1CachingEnabled = getPin1CachingEnabled;
        // The initial state has an empty PIN1, no wrong-PIN error, 0 attempts, no description and
        // the keyboard flag set to true.
        this.mutablePinState = StateFlowKt.MutableStateFlow(new AuthPin1InputUiState("", false, 0, null, true));
        this.pinState = FlowKt.asStateFlow(this.mutablePinState);
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        this.sessionId = (String) obj;
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN1");
        this.wrongPin1 = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN1_ATTEMPTS");
        this.pin1Attempts = num != null ? num.intValue() : 0;
        // DESCRIPTION is optional and may stay null, unlike SESSION_ID, which checkNotNull
        // requires; a missing WRONG_PIN1 gives false and a missing PIN1_ATTEMPTS gives 0.
        this.description = (String) savedStateHandle.get("DESCRIPTION");
    }

    /**
     * Stores PIN1 in the session through setPin1ToSession with the inverted flag, so flag false
     * passes true. On success it sets the serial-check rule for the session to false and launches
     * NotifyPinListenerCoroutine. On failure it logs the exception with the session id and
     * launches NotifyPinErrorCoroutine with that exception. Exactly one of the two branches runs.
     */
    public static final void processEnteredPin1(AuthPin1InputViewModel viewModel, String enteredPin1, boolean flag) {
        SetPin1ToAuthSession pinStore = viewModel.setPin1ToAuthSession;
        String sessionId = viewModel.sessionId;
        Throwable exceptionOrNull = AuthPin1SessionKt.setPin1ToSession(pinStore, enteredPin1, sessionId, !flag);
        if (exceptionOrNull == null) {
            // The rule is set synchronously, before the listener coroutine is even launched.
            viewModel.setSessionCheckIdCardSerialRule.invoke(sessionId, false);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyPinListenerCoroutine(viewModel, null));
        }
        if (exceptionOrNull != null) {
            // The log entry's context map holds only the session id; the entered PIN1 is not put
            // in it.
            Logging.INSTANCE.logException(exceptionOrNull, "Failed to set pin1 to auth session",
                    "AuthPin1InputViewModel.processEnteredPin1(), setPin1ToAuthSession()",
                    MapsKt.mapOf(new Pair("sessionId", sessionId)));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyPinErrorCoroutine(viewModel, exceptionOrNull, null));
        }
    }

    /**
     * Replaces only the fifth field, the one read back through getShowKeyboard, copying PIN1, the
     * wrong-PIN flag, attempts and description from the current state.
     */
    public static final void setWrongPinState(AuthPin1InputViewModel viewModel, boolean value) {
        MutableStateFlow<AuthPin1InputUiState> uiStateFlow = viewModel.mutablePinState;
        // Retry until the compare-and-set applies the updated state.
        while (true) {
            AuthPin1InputUiState current = uiStateFlow.getValue();
            if (uiStateFlow.compareAndSet(current, new AuthPin1InputUiState(current.getPin1Value(), current.getShowWrongPinCodeError(), current.getAttemptsRemain(), current.getDescription(), value))) {
                return;
            }
        }
    }

    public final StateFlow<AuthPin1InputUiState> getUiState() {
        return this.pinState;
    }

    public final void setNavActions(AuthNavActions navActions) {
        this.navigator = navActions;
    }

    /**
     * Opens on an empty PIN1 with the arguments the screen was navigated to with.
     */
    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ResetPinInputCoroutine(this, null));
    }

    // Applies a pressed key to PIN1 and submits it once it is complete
    public final void handleInputKey(Key key) {
        AuthPin1InputUiState expected;
        String newPin;
        do {
            // Reads the latest state on each pass and computes the next PIN1 from its value and
            // the key's code; a failed compareAndSet means another update landed, so the loop
            // repeats with the newer state.
            expected = this.mutablePinState.getValue();
            newPin = PinInputKeyboardKt.inputPinCodeKey(expected.getPin1Value(), key.getKeyCode(), 6);
        } while (!this.mutablePinState.compareAndSet(expected, new AuthPin1InputUiState(newPin,
                expected.getShowWrongPinCodeError(), expected.getAttemptsRemain(), expected.getDescription(), expected.getShowKeyboard())));
        // The length is read again after the update; when it reaches 6, for example after the
        // sixth digit, PinInputDelay runs in a new coroutine, and shorter values only update the
        // display.
        if (this.pinState.getValue().getPin1Value().length() == 6) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> PinInputDelayKt.PinInputDelay(this, continuation));
        }
    }

    /**
     * The session is cancelled even without a navigator; only closing the feature needs navigator,
     * and both close arguments are null.
     */
    public final void handleCancel() {
        this.cancelAuthUseCase.invoke(this.sessionId);
        if (this.navigator != null) {
            this.navigator.closeAuthFeature(null, null);
        }
    }
}
