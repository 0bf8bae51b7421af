/*
 * Dumps the device's logcat buffer into a gzip file in the cache directory and returns its
 * absolute path. invoke names the file from the current timestamp and an optional error marker. It
 * streams logcat output through GZIP, then runs two cleanups in order: first other non-error dumps
 * from the last 30 seconds, then non-error dumps older than 7 days. Dumps whose names contain
 * "error" pass neither cleanup filter. Exceptions inside the capture step are logged and returned
 * as a failed Result.
 */
package by.peltelin.avid.android.avidreader.usecases.log

import android.content.Context
import android.util.Log

import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.pure.DeviceInfoGenerator
import by.peltelin.avid.android.avidreader.util.DateUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.zip.GZIPOutputStream

import javax.inject.Inject

class SaveCurrentLogFile @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * A non-error dump last modified 8 days ago falls below now minus this period and is deleted.
     */
    private val OUTDATE_PERIOD_MILLIS = 7 * 24 * 60 * 60 * 1000L // 7 days
    /**
     * A non-error dump modified 10 s before the next save counts as the same session and is
     * deleted; one 40 s old is kept.
     */
    private val SPLIT_SESSION_PERIOD_MILLIS = 30 * 1000L // 30 seconds

    @JvmName("saveCurrentLog")
    operator fun invoke(isError: Boolean = false): Result<String> {
        val appId = DeviceInfoGenerator(context).getDeviceID()
        Log.d("SaveCurrentLogFile", "APPLICATION INSTANCE ID: $appId")
        // createTempFile inserts a unique part after the trailing underscore, so the name still
        // starts with logcat_ and ends with .gz, as both cleanup filters require.
        val outputFile = File.createTempFile(
            "logcat_" + DateUtil.currentDateTime4Log() + (if (isError) "_error" else "") + "_",
            ".gz",
            context.cacheDir
        )
        // use closes the GZIP stream, writing its trailer, only after the block has produced the
        // Result.
        return GZIPOutputStream(FileOutputStream(outputFile)).use { fos ->
            try {
                // -d dumps the existing buffer and exits, so the read loop reaches end of stream.
                val consoleCommand = "logcat -d -v threadtime"
                val process = Runtime.getRuntime().exec(consoleCommand)
                try {
                    InputStreamReader(process.inputStream).use { reader ->
                        val buffer = CharArray(10000)
                        while (true) {
                            val n = reader.read(buffer, 0, buffer.size)
                            if (n == -1) break
                            fos.write(String(buffer, 0, n).toByteArray())
                        }
                    }
                } finally {
                    // Runs even when reading fails, so the child process is ended either way.
                    process.errorStream.close()
                    process.destroy()
                }
                // The new dump is just written and matches the session filter, so it is passed as
                // the exception.
                removeAllPreviousLogFilesCurrentSession(listOf(outputFile))
                removeOutdatedLogFilesCurrentSession()
                Result.success(outputFile.absolutePath)
            } catch (e: Exception) {
                Logging.logException(e, "Error during save current log file", "SaveCurrentLogFile")
                Result.failure(e)
            }
        }
    }

    // Deletes non-error log files written within the last session window, except the given ones.
    private fun removeAllPreviousLogFilesCurrentSession(exceptions: List<File> = emptyList()) {
        context.cacheDir
            .listFiles()
            ?.filter { it.isFile && it.name.endsWith(".gz") && it.name.startsWith("logcat_") && !it.name.contains("error") }
            ?.filter { it.lastModified() > System.currentTimeMillis() - SPLIT_SESSION_PERIOD_MILLIS }
            ?.filter { f -> !exceptions.any { f == it } }
            ?.forEach { file ->
                try {
                    Log.d("SaveCurrentLogFile", "Removing log file: ${file.absolutePath}")
                    file.delete()
                } catch (e: Exception) {
                }
            }
    }

    private fun removeOutdatedLogFilesCurrentSession() {
        context.cacheDir
            .listFiles()
            ?.filter { it.isFile && it.name.endsWith(".gz") && it.name.startsWith("logcat_") && !it.name.contains("error") }
            ?.filter { it.lastModified() < System.currentTimeMillis() - OUTDATE_PERIOD_MILLIS }
            ?.forEach { file ->
                try {
                    Log.d("SaveCurrentLogFile", "Removing log file: ${file.absolutePath}")
                    file.delete()
                } catch (e: Exception) {
                }
            }
    }
}
