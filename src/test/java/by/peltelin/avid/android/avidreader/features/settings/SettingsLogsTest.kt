package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import android.os.Environment
import by.peltelin.avid.android.avidreader.R
import java.io.File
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

/** The logs screen (settings, about, logs): the saved logs, newest first, with the current session's, and a log saved to Downloads. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsLogsTest {
    private val host = LaunchedApp(crlsBeforeApp = true)

    @After
    fun close() = host.close()

    private fun log(name: String, text: String) = File(host.app.cacheDir, name).apply {
        GZIPOutputStream(outputStream()).use { it.write(text.toByteArray()) }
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
        val types = listOf(R.string.settings_logs_type_current, R.string.settings_logs_type_ok, R.string.settings_logs_type_crash).map(host.app::getString)
        assertEquals(types, host.texts().filter { it in types })
        assertEquals(listOf("01.02.2024 08:00:00", "31.01.2024 23:00:00"), host.texts().filter { it.endsWith(".2024 08:00:00") || it.endsWith(".2024 23:00:00") })

        val downloaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), crash.name)
        assertFalse(downloaded.exists())
        host.click("31.01.2024 23:00:00")
        host.waitFor("download") { downloaded.length() == crash.length() }
        assertArrayEquals(crash.readBytes(), downloaded.readBytes())
    }
}
