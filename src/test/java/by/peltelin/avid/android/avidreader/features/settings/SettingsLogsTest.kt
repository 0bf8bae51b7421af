package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import android.os.Environment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.terminal.pure.DeviceInfoGenerator
import java.io.File
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The logs screen (settings, about, logs): the saved logs, newest first, with the current session's, and a log saved to
 * Downloads; the current session's log is the process's (logcat, stubs/bin/logcat here).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsLogsTest {
    private val host = LaunchedApp(crlsBeforeApp = true)

    @After
    fun close() = host.close()

    /** A log saved in an earlier session (a save removes the other non-error logs of the last 30 seconds). */
    private fun log(name: String, text: String) = File(host.app.cacheDir, name).apply {
        GZIPOutputStream(outputStream()).use { it.write(text.toByteArray()) }
        setLastModified(System.currentTimeMillis() - 3_600_000)
    }

    @Test
    fun savedLogsAreListedNewestFirstAndOneIsSavedToDownloads() {
        val crash = log("logcat_20240131-230000_error_1.gz", "crash log")
        log("logcat_20240201-080000_2.gz", "session log")
        // a name without the time, and a file that is no log, are left out
        log("logcat_notime_3.gz", "?")
        File(host.app.cacheDir, "logcat_20240202-080000_4.txt").writeText("?")
        host.openSettings()
        host.click(host.app.getString(R.string.settings_main_button_about_program))
        host.click(host.app.getString(R.string.settings_about_program_button_logs))

        host.waitForText("31.01.2024 23:00:00")
        val (current, ok, crashed) = listOf(R.string.settings_logs_type_current, R.string.settings_logs_type_ok, R.string.settings_logs_type_crash).map(host.app::getString)
        // The current session's on top; a crash log that this run saved (the app saves one when a thread fails) may follow.
        assertEquals(current, host.texts().first { it in listOf(current, ok, crashed) })
        assertEquals(listOf("01.02.2024 08:00:00", "31.01.2024 23:00:00"), host.texts().filter { it.endsWith(".2024 08:00:00") || it.endsWith(".2024 23:00:00") })
        assertEquals(listOf(ok, crashed), listOf(host.valueOf("01.02.2024 08:00:00"), host.valueOf("31.01.2024 23:00:00")))

        val downloaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), crash.name)
        assertFalse(downloaded.exists())
        host.click("31.01.2024 23:00:00")
        host.waitFor("download") { downloaded.length() == crash.length() }
        assertArrayEquals(crash.readBytes(), downloaded.readBytes())
    }

    @Test
    fun theCurrentSessionsLogIsSavedToDownloadsWithWhatTheAppLogged() {
        host.openSettings()
        host.click(host.app.getString(R.string.settings_main_button_about_program))
        host.click(host.app.getString(R.string.settings_about_program_button_logs))
        host.click(host.app.getString(R.string.settings_logs_type_current))

        // the line the app logs as it saves the log, with this installation's id
        val line = "D/SaveCurrentLogFile: APPLICATION INSTANCE ID: " + DeviceInfoGenerator(host.app).getDeviceID()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        host.waitFor("the session's log in Downloads") {
            downloads.listFiles { file -> file.name.startsWith("logcat_") }.orEmpty().any { file ->
                runCatching { GZIPInputStream(file.inputStream()).use { String(it.readBytes()) } }.getOrDefault("").contains(line)
            }
        }
    }
}
