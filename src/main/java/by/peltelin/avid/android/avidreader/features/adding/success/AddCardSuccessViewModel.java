package by.peltelin.avid.android.avidreader.features.adding.success;

import app.addcard.nav.AddCardNavigator;
import app.addcard.success.AddCardSuccessUiState;
import app.card.flow.CardFlowHolder;
import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import stateflow.ReadOnlyStateFlow;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AddCardSuccessViewModel extends ViewModel {

    public final CardFlowHolder cardRepository;
    public final ChannelStub mutableSuccessState;
    /**
     * Read-only view for observers. Changes go through mutableSuccessState.
     */
    public final ReadOnlyStateFlow successState;
    public AddCardNavigator navigator;

    public AddCardSuccessViewModel(CardFlowHolder cardRepository, SavedStateHandle savedStateHandle) {
        this.cardRepository = cardRepository;
        // The success state always starts with its flag false.
        this.mutableSuccessState = FlowStrategy.mutableStateOf(new AddCardSuccessUiState(false));
        this.successState = new ReadOnlyStateFlow(this.mutableSuccessState);
    }
}
