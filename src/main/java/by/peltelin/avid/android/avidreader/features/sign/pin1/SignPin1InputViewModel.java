/*
 * Drives PIN1 entry in the sign flow. The constructor builds the starting state from route
 * arguments: the session id, which is required, plus the wrong-PIN and wrong-card flags and the
 * remaining attempts, each with a default when absent. onLaunchScreen may start SignPin1CacheJob
 * to fill the PIN from the cache. handleInputKey edits the six-digit value through the keypad
 * helper and passes a full PIN to submitSignPin1, and handleCancel ends the session. The use cases
 * are public fields, and both the cache job and the submit step receive the whole view model.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin1;

import app.sign.SignPin1CacheJob;
import app.sign.SignPinStepsKt;

import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboardKt;
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

public final class SignPin1InputViewModel extends ViewModel {

    public final String sessionId;
    public final boolean wrongPin;
    public final int pinAttempts;
    public final boolean wrongCard;
    public final MutableStateFlow<SignPin1InputUiState> mutableState;
    public final StateFlow<SignPin1InputUiState> uiState;
    public final SetPin1ToSignSession setPin1ToSignSession;
    public final GetPin2FromSignSession getPin2FromSignSession;
    public final CancelSignUseCase cancelSignUseCase;
    public final GetPin1FromCache getPin1FromCache;
    public final GetPin1CachingEnabled getPin1CachingEnabled;

    public SignPin1InputViewModel(SetPin1ToSignSession setPin1ToSignSession, GetPin2FromSignSession getPin2FromSignSession, CancelSignUseCase cancelSignUseCase, GetPin1FromCache getPin1FromCache, GetPin1CachingEnabled getPin1CachingEnabled, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.setPin1ToSignSession = setPin1ToSignSession;
        this.getPin2FromSignSession = getPin2FromSignSession;
        this.cancelSignUseCase = cancelSignUseCase;
        this.getPin1FromCache = getPin1FromCache;
        this.getPin1CachingEnabled = getPin1CachingEnabled;
        // A missing SESSION_ID makes checkNotNull throw, so this view model cannot be built
        // without a session; the keypad starts shown (the true in the initial state).
        Object oSessionId = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(oSessionId);
        sessionId = (String) oSessionId;
        Boolean bWrongPin = (Boolean) savedStateHandle.get("WRONG_PIN");
        // A missing WRONG_PIN gives false, so a first visit shows no error; the cast throws if a
        // non-Boolean was saved under the key.
        wrongPin = bWrongPin != null ? bWrongPin : false;
        Integer bPinAttempts = (Integer) savedStateHandle.get("PIN_ATTEMPTS");
        // No PIN_ATTEMPTS gives 0 remaining attempts in the initial state, and WRONG_CARD defaults
        // to false the same way.
        pinAttempts = bPinAttempts != null ? bPinAttempts : 0;
        Boolean bWrongCard = (Boolean) savedStateHandle.get("WRONG_CARD");
        wrongCard = bWrongCard != null ? bWrongCard : false;
        // The route's wrong-PIN flag and tries left show under the empty slots.
        mutableState = StateFlowKt.MutableStateFlow(new SignPin1InputUiState(
            "",
            wrongPin,
            pinAttempts,
                true,
            wrongCard
        ));
        uiState = FlowKt.asStateFlow(mutableState);
    }

    public SignNavActions navActions;

    public final void setNavActions(SignNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * After a wrong PIN1 or a wrong card PIN1 is typed by hand; otherwise a PIN1 kept in the cache
     * fills the slots and goes on by itself (SignPin1CacheJob).
     */
    public final void onLaunchScreen() {
        // Either flag skips the cache job, so a cached PIN1 is not submitted again after the route
        // has reported a wrong PIN or a wrong card.
        if (!wrongPin && !wrongCard) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) (scope, continuation) -> new SignPin1CacheJob(this).invoke((Continuation) continuation));
        }
    }

    /**
     * Applies a keypad key; the sixth digit submits the PIN1.
     */
    public final void handleInputKey(long keyValue) {
        SignPin1InputUiState expected;
        String newPin;
        do {
            expected = mutableState.getValue();
            // The helper gets the current value, the key and the maximum length 6. newPin is
            // computed inside the loop so that a retry rebuilds it from the value read again.
            newPin = PinInputKeyboardKt.inputPinCodeKey(expected.getPin1Value(), keyValue, 6);
        } while (!mutableState.compareAndSet(expected, expected.copy(newPin, expected.getShowWrongPinCodeError(), expected.getAttemptsRemain(), expected.getShowKeyboard(), expected.getShowWrongCardError())));
        // newPin is the value this call stored. Example: when it has 6 characters, submitPin runs
        // with flag false and a null card serial; a 5-character result only updates the state.
        if (newPin.length() == 6) {
            submitPin(this, newPin, false, null);
        }
    }

    /**
     * Cancels the session, then closes the flow.
     */
    public final void handleCancel() {
        // A null navActions skips only the close; the session is cancelled either way.
        cancelSignUseCase.invoke(sessionId);
        if (navActions != null) {
            navActions.closeSignFeature(null, null);
        }
    }

    /**
     * Puts PIN1 into the sign session and goes on (SignPinStepsKt.submitSignPin1).
     */
    public static final void submitPin(SignPin1InputViewModel viewModel, String pin, boolean flag, String cardSerial) {
        // It forwards all four arguments unchanged, so the flag and card serial come only from the
        // caller.
        SignPinStepsKt.submitSignPin1(viewModel, pin, flag, cardSerial);
    }
}
