package by.peltelin.avid.android.avidreader.features.settings.logs

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.usecases.log.LogItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/* What the logs screen asks of SettingsLogsViewModel. */

val SettingsLogsViewModel.uiState: StateFlow<SettingsLogsUiState> get() = state

fun SettingsLogsViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** The saved logs and the current session's; a failed listing leaves the list as it was. */
suspend fun SettingsLogsViewModel.onLaunchScreen() {
    getAvailableLogList().onSuccess { logs ->
        mutableState.update { it.copy(logList = logs) }
    }
}

/**
 * Copies the log file into the Downloads folder; the current session's log is first written to a file of its own.
 * A failure is logged by the use cases.
 */
fun SettingsLogsViewModel.onDownloadButtonClick(item: LogItemData) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val file = if (item.type == LogItemData.Type.CURRENT) saveCurrentLogFile().getOrNull() else item.file
            file?.let { saveLogFileToDownloadsDirectory(it) }
        }
    }
}

fun SettingsLogsViewModel.handleBack() {
    navigator?.navigateBack()
}
