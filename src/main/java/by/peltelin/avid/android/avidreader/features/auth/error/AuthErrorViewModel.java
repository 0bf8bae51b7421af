/*
 * Backs the auth error screen. The error text and session id come from navigation arguments, and
 * the screen shows a placeholder until onLaunchScreen puts the real text into the state.
 * Cancelling ends the session through the use case before closing the auth feature.
 */
package by.peltelin.avid.android.avidreader.features.auth.error;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AuthErrorViewModel extends ViewModel {

    public final CancelAuthUseCase cancelAuthUseCase;
    public final String errorText;
    public final String sessionId;
    public final MutableStateFlow<AuthErrorUiState> mutableErrorState;
    public final StateFlow<AuthErrorUiState> errorState;
    public AuthNavActions navActions;

    public AuthErrorViewModel(CancelAuthUseCase cancelAuthUseCase, SavedStateHandle savedStateHandle) {
        this.cancelAuthUseCase = cancelAuthUseCase;
        // ERROR_TEXT and SESSION_ID are both required; checkNotNull throws when either is missing.
        Object obj = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(obj);
        this.errorText = (String) obj;
        Object obj2 = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj2);
        this.sessionId = (String) obj2;
        // The placeholder is what the screen shows if it reads the state before onLaunchScreen
        // runs.
        this.mutableErrorState = StateFlowKt.MutableStateFlow(new AuthErrorUiState("Unknown error"));
        this.errorState = FlowKt.asStateFlow(this.mutableErrorState);
    }

    public final StateFlow<AuthErrorUiState> getUiState() {
        return this.errorState;
    }

    /**
     * Shows the error text the screen was navigated with.
     */
    public final void onLaunchScreen() {
        this.mutableErrorState.setValue(new AuthErrorUiState(this.errorText));
    }

    /**
     * Cancels the session on the server and leaves the feature.
     */
    public final void handleCancel() {
        // The session is cancelled even when navActions is unset; only the navigation step depends
        // on navActions, and it passes null for both close arguments.
        this.cancelAuthUseCase.invoke(this.sessionId);
        if (this.navActions != null) {
            this.navActions.closeAuthFeature(null, null);
        }
    }
}
