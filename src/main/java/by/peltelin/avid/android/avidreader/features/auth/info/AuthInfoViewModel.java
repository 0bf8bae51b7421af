/*
 * Backs the auth info screen shown before PIN1 entry. Navigation arguments give the required
 * session id and the wrong-PIN1, attempts and wrong-card values. onLaunchScreen loads the request
 * rows from the session and either shows them or goes to the error screen with a localized
 * message, while the auth button runs the PIN1 step in a coroutine. Cancel ends the session and
 * closes the auth feature.
 */
package by.peltelin.avid.android.avidreader.features.auth.info;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the auth info screen's use cases and navigation arguments. It exposes state read-only
 * and updates it through compare-and-set on mutableState.
 */
public final class AuthInfoViewModel extends ViewModel {

    /**
     * The use cases are public fields, reachable from helpers that receive this model, such as
     * loadRequestRows and openPin1Step.
     */
    public final GetAuthSessionParamBySessionId getAuthSessionParamBySessionId;
    public final LoadPin1EncodedOrNull loadPin1EncodedOrNull;
    public final GetCurrentStoredCard getCurrentStoredCard;
    public final LocalizeErrorMessage localizer;
    public final CancelAuthUseCase cancelAuthUseCase;
    public final MutableStateFlow<AuthInfoUiState> mutableState;
    public final StateFlow<AuthInfoUiState> uiState;
    public AuthNavActions navigator;
    public final String sessionId;
    public final boolean wrongCard;
    public final boolean wrongPin;
    public final int pinAttempts;

    public AuthInfoViewModel(GetAuthSessionParamBySessionId getAuthSessionParamBySessionId, LoadPin1EncodedOrNull loadPin1EncodedOrNull, GetCurrentStoredCard getCurrentStoredCard, LocalizeErrorMessage localizer, CancelAuthUseCase cancelAuthUseCase, SavedStateHandle savedStateHandle) {
        this.getAuthSessionParamBySessionId = getAuthSessionParamBySessionId;
        this.loadPin1EncodedOrNull = loadPin1EncodedOrNull;
        this.getCurrentStoredCard = getCurrentStoredCard;
        this.localizer = localizer;
        this.cancelAuthUseCase = cancelAuthUseCase;
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        this.sessionId = (String) obj;
        // A missing WRONG_PIN1 or WRONG_CARD counts as false and a missing PIN1_ATTEMPTS as 0;
        // only an absent SESSION_ID makes construction fail.
        Boolean bool = (Boolean) savedStateHandle.get("WRONG_PIN1");
        this.wrongPin = bool != null && bool.booleanValue();
        Integer num = (Integer) savedStateHandle.get("PIN1_ATTEMPTS");
        this.pinAttempts = num != null ? num.intValue() : 0;
        Boolean bool2 = (Boolean) savedStateHandle.get("WRONG_CARD");
        this.wrongCard = bool2 != null && bool2.booleanValue();
        // The rows stay blank until onLaunchScreen reads the session's task.
        this.mutableState = StateFlowKt.MutableStateFlow(new AuthInfoUiState("", ""));
        this.uiState = FlowKt.asStateFlow(this.mutableState);
    }

    public final void setNavActions(AuthNavActions navActions) {
        this.navigator = navActions;
    }

    /**
     * Shows who asks and for which operation; an unknown session goes to the error screen.
     */
    public final void onLaunchScreen() {
        // loadRequestRows returns a pair with the rows first and an error second; a non-null error
        // takes precedence and the rows are ignored.
        Pair<AuthInfoUiState, Throwable> rows = AuthInfoPin1StepKt.loadRequestRows(this);
        Throwable error = rows.getSecond();
        if (error != null) {
            // When the localizer returns null, the fallback text is used; for example, an error
            // with no localized message still navigates with Unknown Error and the session id.
            String message = this.localizer.invoke(error);
            if (this.navigator != null) {
                this.navigator.navigateErrorScreen(message != null ? message : "Unknown Error", this.sessionId);
            }
            // Returning here leaves the blank initial rows in the state, including when navigator
            // is null and no navigation happens.
            return;
        }
        this.mutableState.setValue(rows.getFirst());
    }

    public final void handleCancel() {
        // Cancelling the session does not depend on navigator; the close call passes null for both
        // arguments.
        this.cancelAuthUseCase.invoke(this.sessionId);
        if (this.navigator != null) {
            this.navigator.closeAuthFeature(null, null);
        }
    }

    /**
     * Goes on to PIN1: by biometry when the stored card's PIN1 is kept encrypted, else on the keypad (with the wrong
     * PIN1 or wrong card this screen was opened with).
     */
    public final void handleAuthButton() {
        // The step runs in the view-model scope, so it is cancelled when the model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AuthInfoPin1StepKt.openPin1Step(this, continuation));
    }
}
