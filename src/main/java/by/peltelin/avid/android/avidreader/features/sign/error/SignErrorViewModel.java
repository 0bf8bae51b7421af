/*
 * Backs the sign flow's error screen. The constructor reads the error text and session id from the
 * saved route arguments and starts the UI state with a placeholder message, which onLaunchScreen
 * then replaces with the route's text. Screens observe uiState, a read-only view of mutableError.
 * handleCancel cancels the stored session whether or not setNavActions has been called, but it
 * closes the flow only when it has.
 */
package by.peltelin.avid.android.avidreader.features.sign.error;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;

import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SignErrorViewModel extends ViewModel {

    public final String sessionId;
    public final String errorText;
    public final CancelSignUseCase cancelSignUseCase;
    public final MutableStateFlow<SignErrorUiState> mutableError;
    public final StateFlow<SignErrorUiState> uiState;

    public SignErrorViewModel(CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.cancelSignUseCase = cancelSignUseCase;
        // получаем текст ошибки и ID сессии из savedStateHandle
        Object oErrorText = savedStateHandle.get("ERROR_TEXT");
        // checkNotNull throws when the route has no ERROR_TEXT, so construction fails rather than
        // holding a null text; the cast throws if the saved value is not a String.
        Intrinsics.checkNotNull(oErrorText);
        this.errorText = (String) oErrorText;
        Object oSessionId = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(oSessionId);
        this.sessionId = (String) oSessionId;
        // Until onLaunchScreen runs, observers see the literal "Unknown error" instead of
        // errorText.
        mutableError = StateFlowKt.MutableStateFlow(new SignErrorUiState("Unknown error"));
        uiState = FlowKt.asStateFlow(mutableError);
    }

    public SignNavActions navActions;

    public final void setNavActions(SignNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * The screen shows the text the route brought.
     */
    public final void onLaunchScreen() {
        mutableError.setValue(new SignErrorUiState(errorText));
    }

    /**
     * The session is cancelled even when no navigator is set; the flow closes after that.
     */
    public final void handleCancel() {
        cancelSignUseCase.invoke(sessionId);
        if (navActions != null) {
            navActions.closeSignFeature(null, null);
        }
    }
}
