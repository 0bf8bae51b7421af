/*
 * Holds the state of the log settings screen. It keeps three log use cases and an Android Context
 * given to the constructor, and exposes a read-only state over a MutableStateFlow. Nothing here
 * calls the use cases, writes a new state or assigns navigator.
 */
package by.peltelin.avid.android.avidreader.features.settings.logs;

import java.util.List;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.log.SaveLogFileToDownloadsDirectory;

import by.peltelin.avid.android.avidreader.usecases.log.GetAvailableLogList;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsLogsViewModel extends ViewModel {
    public final GetAvailableLogList getAvailableLogList;
    public final SaveCurrentLogFile saveCurrentLogFile;
    public final SaveLogFileToDownloadsDirectory saveLogFileToDownloadsDirectory;
    public final Context context;
    public final MutableStateFlow<SettingsLogsUiState> mutableState;
    public final StateFlow<SettingsLogsUiState> state;
    public SettingsNavActions navigator;

    public SettingsLogsViewModel(GetAvailableLogList getAvailableLogList, SaveCurrentLogFile saveCurrentLogFile, SaveLogFileToDownloadsDirectory saveLogFileToDownloadsDirectory, Context context) {
        this.getAvailableLogList = getAvailableLogList;
        this.saveCurrentLogFile = saveCurrentLogFile;
        this.saveLogFileToDownloadsDirectory = saveLogFileToDownloadsDirectory;
        this.context = context;
        // The log list starts empty, the same default the certificate list uses.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsLogsUiState(List.of()));
        // Observers get only this read-only view; every write has to go through mutableState.
        state = FlowKt.asStateFlow(mutableState);
    }
}
