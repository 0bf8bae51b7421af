package by.peltelin.avid.android.avidreader.features.adding.error;

import app.addcard.error.AddCardErrorUiState;
import app.addcard.nav.AddCardNavigator;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import runtime.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AddCardErrorViewModel extends ViewModel {

    public final String errorText;
    public final ChannelStub mutableErrorState;
    public final ReadOnlyStateFlow errorState;
    public AddCardNavigator navigator;

    public AddCardErrorViewModel(SavedStateHandle savedStateHandle) {
        // ERROR_TEXT is a required navigation argument. If it is missing, construction fails here
        // instead of later in the UI.
        Object obj = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(obj);
        this.errorText = (String) obj;
        // The displayed state starts with a fixed placeholder; errorText is kept separately and is
        // not copied into it.
        this.mutableErrorState = FlowStrategy.mutableStateOf(new AddCardErrorUiState("Unknown error"));
        this.errorState = new ReadOnlyStateFlow(this.mutableErrorState);
    }
}
