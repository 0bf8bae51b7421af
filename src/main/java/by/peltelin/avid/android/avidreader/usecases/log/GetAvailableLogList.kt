/*
 * Builds the list of logs the user can choose from. It takes the saved ".gz" paths from
 * GetSavedLogFilesList, reads a timestamp from each file name, and turns it into a display name
 * and a type. It then adds one entry for the current session and sorts every entry newest first.
 * The display name is the only place the time is kept, so the sort parses it back.
 */
package by.peltelin.avid.android.avidreader.usecases.log

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.logging.Logging
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetAvailableLogList @Inject constructor(
    private val getSavedLogFilesList: GetSavedLogFilesList,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Matches the part of the file name after the first underscore, for example
     * "name_yyyyMMdd-HHmmss_rest.gz"; names without an underscore are skipped with no log entry.
     */
    private val inputFormatter = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
    private val outputFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    suspend operator fun invoke(): Result<List<LogItemData>> = withContext(dispatcher) {
        val availableLogs = mutableListOf<LogItemData>()

        // 1 Read all saved log files
        getSavedLogFilesList().getOrNull()?.forEach { file ->
            file.substringAfterLast('/')
                .split("_")
                .getOrNull(1)
                ?.let { dateTimeString ->
                    try {
                        // A part that does not match the pattern throws ParseException and is
                        // caught below, so that file is logged and left out while the others are
                        // still listed.
                        val date = inputFormatter.parse(dateTimeString)!!
                        // The "error" check runs on the whole absolute path, not only the file
                        // name, and ignores case.
                        availableLogs.add(
                            LogItemData(
                                file = file,
                                name = outputFormatter.format(date),
                                type = if (file.contains("error", ignoreCase = true))
                                    LogItemData.Type.ERROR
                                else
                                    LogItemData.Type.OK
                            )
                        )
                    } catch (e: Exception) {
                        Logging.logException(
                            e = e,
                            description = "Error parsing date from file",
                            caughtOn = "GetAvailableLogList",
                            params = mapOf("file" to file)
                        )
                    }
                }
        }

        // 2 Current log (current session)
        val item = LogItemData(
            file = LogItemData.CURRENT_SESSION,
            name = outputFormatter.format(Date(System.currentTimeMillis())),
            type = LogItemData.Type.CURRENT
        )
        // This entry is always added, so the result is never empty, even when reading saved files
        // fails.
        availableLogs.add(item)

        // 3 Sorting
        // Newest first: by the time the name shows, as "dd.MM.yyyy" text does not sort by date.
        if (availableLogs.size > 1) {
            // The output pattern keeps seconds, so this parse restores the full stored time;
            // entries with equal times keep their earlier order.
            availableLogs.sortByDescending { outputFormatter.parse(it.name) }
        }

        Result.success(availableLogs)
    }

}
