/*
 * Builds the list of log entries shown to the user from the file paths returned by the log source,
 * and always adds one entry for the current session. Each file's title comes from a timestamp
 * inside its name, converted to a display format. Its status comes from how the path ends. The
 * work runs on the injected dispatcher, and the result is always a success.
 */
package app.logs

import app.analytics2.AnalyticsLogger
import app.crl3.DelayScheduler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LogRepository(
    private val logSource: DelayScheduler,
    private val context: CoroutineDispatcher
) {
    private val fileNameFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    suspend fun loadLogs(): Result<List<LogItemData>> = withContext(context) {
        val logs = mutableListOf<LogItemData>()

        // A failed or null result from the source counts as no files, so the list still ends up
        // holding the current-session entry.
        val files = logSource.runWork().getOrNull() ?: emptyList()
        files.forEach { filePath ->
            val fileName = filePath.substringAfterLast('/', filePath)
            // the second underscore-separated part of the file name holds its timestamp
            val parts = fileName.split("_")
            // A name such as "x_<stamp>_error" splits into three parts and yields "<stamp>". A
            // name without an underscore has no second part and is skipped without any report.
            val fileDatePart = parts.getOrNull(1)
            if (fileDatePart != null) {
                try {
                    val fileDate = fileNameFormat.parse(fileDatePart)
                    val formattedTitle = displayFormat.format(fileDate)
                    val status = when {
                        // The check is made on the whole path, so a name ending in "ERROR" also
                        // counts, while "error.log" does not.
                        filePath.endsWith("error", ignoreCase = true) -> LogFileState.ERROR
                        else -> LogFileState.OK
                    }
                    logs.add(LogItemData(filePath, formattedTitle, status))
                } catch (e: Exception) {
                    AnalyticsLogger.logError(e, "Error parsing date from file", "GetAvailableLogList", mapOf("file" to filePath))
                }
            }
        }

        val currentTitle = displayFormat.format(Date(System.currentTimeMillis()))
        logs.add(LogItemData("CURRENT_SESSION", currentTitle, LogFileState.CURRENT))
        // With only the current-session entry there is nothing to order.
        if (logs.size > 1) {
            logs.sortWith(LogListComparator(5))
        }
        Result.success(logs)
    }
}
