package by.peltelin.avid.android.avidreader.features.settings.logs

import by.peltelin.avid.android.avidreader.usecases.log.LogItemData

/**
 * Data class representing the UI state of the logs screen.
 *
 * @property logList A list of [LogItemData] objects representing the log entries.
 * Defaults to an empty list.
 */
data class SettingsLogsUiState(
    val logList: List<LogItemData> = emptyList()
)
