/*
 * Runs a one-time code screen. onLaunchScreen launches loadTimedCode in viewModelScope, and that
 * coroutine gets this view model and, through its public fields, the use cases, the state flow,
 * timerJob and counter. The state starts in LOADING with an empty code and the countdown text
 * 01:00. resetToError moves the phase to ERROR, and onCleared cancels timerJob when the view model
 * goes away.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode.main;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeNavActions;

import by.peltelin.avid.android.avidreader.usecases.onetimecode.RetrieveTaskByOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult;

import app.onetimecode.work.LoadTimedCodeJobKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OneTimeCodeMainViewModel extends ViewModel {

    public final StartOneTimeCodeSession startOneTimeCodeSession;
    public final WatchForOneTimeCodeTaskResult watchForOneTimeCodeTaskResult;
    public final RetrieveTaskByOneTimeCodeSession retrieveTaskByOneTimeCodeSession;

    public final MutableStateFlow<OneTimeCodeMainUiState> mutableState;
    public final StateFlow<OneTimeCodeMainUiState> uiState;

    /**
     * Starts as a fresh Job with no parent, so onCleared can cancel it even if no countdown was
     * ever started.
     */
    public Job timerJob = JobKt.Job((Job) null);
    public int counter;

    public OneTimeCodeNavActions navActions;

    public OneTimeCodeMainViewModel(SavedStateHandle savedStateHandle, StartOneTimeCodeSession startOneTimeCodeSession, WatchForOneTimeCodeTaskResult watchForOneTimeCodeTaskResult, RetrieveTaskByOneTimeCodeSession retrieveTaskByOneTimeCodeSession) {
        this.startOneTimeCodeSession = startOneTimeCodeSession;
        this.watchForOneTimeCodeTaskResult = watchForOneTimeCodeTaskResult;
        this.retrieveTaskByOneTimeCodeSession = retrieveTaskByOneTimeCodeSession;
        MutableStateFlow<OneTimeCodeMainUiState> create = StateFlowKt.MutableStateFlow(new OneTimeCodeMainUiState(OneTimeCodeMainPhase.LOADING, "", "01:00"));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
    }

    public final void setNavActions(OneTimeCodeNavActions navActions) {
        this.navActions = navActions;
    }

    /** Requests a code; its countdown and the wait for the task follow. */
    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadTimedCodeJobKt.loadTimedCode(this, continuation));
    }

    /** Cancel, from the title, the button or the error screen, leaves the flow. */
    public final void handleCancel() {
        // navActions is null until setNavActions runs, so a cancel before that does nothing.
        if (this.navActions != null) {
            this.navActions.closeOneTimeCodeFeature();
        }
    }

    @Override
    public final void onCleared() {
        // cancel the timer job
        this.timerJob.cancel((CancellationException) null);
    }

    public final void resetToError() {
        MutableStateFlow<OneTimeCodeMainUiState> uiStateFlow = this.mutableState;
        // retry until the state update wins the compare-and-set
        while (true) {
            OneTimeCodeMainUiState value = uiStateFlow.getValue();
            // Only the phase changes, and the code and countdown text are copied from the value
            // just read. If another write lands between the read and compareAndSet, the swap fails
            // and the loop reads again instead of overwriting that write.
            if (uiStateFlow.compareAndSet(value, value.copy(OneTimeCodeMainPhase.ERROR, value.getCode(), value.getCountDownTimerString()))) {
                return;
            }
        }
    }
}
