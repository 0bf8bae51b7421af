package by.peltelin.avid.android.avidreader.features.auth.error;

import app.auth.SessionManager;
import app.auth.navigation.AuthNavigator;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import authError.ErrorUiState;

import runtime.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AuthErrorViewModel extends ViewModel {

    public final SessionManager authRepository;
    public final String errorText;
    public final String sessionId;
    public final ChannelStub mutableErrorState;
    public final ReadOnlyStateFlow errorState;
    public AuthNavigator navigator;

    public AuthErrorViewModel(SessionManager authRepository, SavedStateHandle savedStateHandle) {
        this.authRepository = authRepository;
        // ERROR_TEXT and SESSION_ID are both required. ERROR_TEXT is checked first, so it fails
        // first if both are absent.
        Object obj = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(obj);
        this.errorText = (String) obj;
        Object obj2 = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj2);
        this.sessionId = (String) obj2;
        // The shown state starts with a fixed placeholder message, independent of errorText.
        this.mutableErrorState = FlowStrategy.mutableStateOf(new ErrorUiState("Unknown error"));
        this.errorState = new ReadOnlyStateFlow(this.mutableErrorState);
    }
}
