package by.peltelin.avid.android.avidreader.features.onetimecode.main;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.onetimecode.OneTimeCodeCallbacks;

import app.onetimecode.suspend.CodeApi;
import app.onetimecode.suspend.RequestCodeApi;
import app.onetimecode.suspend.ValidateCodeApi;

import app.onetimecode.work.OneTimeCodeStatus;
import app.onetimecode.work.OneTimeCodeUiState;

import jobs.JobFactory;

import app.coroutines2.m0_2;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class OneTimeCodeMainViewModel extends ViewModel {

    public final CodeApi codeRepository;
    public final RequestCodeApi timerRepository;
    public final ValidateCodeApi codeGenerator;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;

    /**
     * Created eagerly, so onCleared can use it without a null check even if no timer was ever
     * started.
     */
    public m0_2 timerJob = JobFactory.create();
    public int counter;

    public OneTimeCodeCallbacks codeState;

    public OneTimeCodeMainViewModel(SavedStateHandle savedStateHandle, CodeApi codeRepository, RequestCodeApi timerRepository, ValidateCodeApi codeGenerator) {
        this.codeRepository = codeRepository;
        this.timerRepository = timerRepository;
        this.codeGenerator = codeGenerator;
        // Starts in LOADING with an empty code and "01:00" shown for the timer.
        ChannelStub create = FlowStrategy.create(new OneTimeCodeUiState(OneTimeCodeStatus.LOADING, "", "01:00"));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
    }

    /**
     * Called once, when this view model is no longer used.
     */
    @Override
    public final void onCleared() {
        // cancel the timer job
        this.timerJob.c(null);
    }

    /**
     * Switches the status to ERROR. Each attempt builds the new state from whatever value is
     * current at that moment.
     */
    public final void resetToError() {
        ChannelStub channelStub = this.mutableState;
        // retry until the state update wins the compare-and-set
        while (true) {
            Object value = channelStub.getValue();
            if (channelStub.compareAndSet(value, OneTimeCodeUiState.copy((OneTimeCodeUiState) value, OneTimeCodeStatus.ERROR, null, null, 6))) {
                return;
            }
        }
    }
}
