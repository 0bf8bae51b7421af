package by.peltelin.avid.android.avidreader.features.settings

import android.app.Application
import android.os.Environment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsScreen
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel
import by.peltelin.avid.android.avidreader.features.settings.logs.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.logs.uiState
import by.peltelin.avid.android.avidreader.usecases.log.GetAvailableLogList
import by.peltelin.avid.android.avidreader.usecases.log.GetSavedLogFilesList
import by.peltelin.avid.android.avidreader.usecases.log.LogItemData
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile
import by.peltelin.avid.android.avidreader.usecases.log.SaveLogFileToDownloadsDirectory
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The logs screen: the saved logs, newest first, with the current session's, and a log saved to Downloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class SettingsLogsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val io = CoroutineModule.provideIODispatcher()
    private val host = SettingsHost()

    private fun log(name: String, text: String) = File(context.cacheDir, name).apply {
        GZIPOutputStream(outputStream()).use { it.write(text.toByteArray()) }
    }

    @Test
    fun savedLogsAreListedNewestFirstAndOneIsSavedToDownloads() {
        // the app start sets up Firebase, where a log whose name does not parse is reported
        FirebaseApp.initializeApp(context)
        val crash = log("logcat_20240131-230000_error_1.gz", "crash log")
        log("logcat_20240201-080000_2.gz", "session log")
        // a name without the time, and a file that is no log, are left out
        log("logcat_notime_3.gz", "?")
        File(context.cacheDir, "logcat_20240202-080000_4.txt").writeText("?")
        val viewModel = SettingsLogsViewModel(GetAvailableLogList(GetSavedLogFilesList(io, context), io), SaveCurrentLogFile(context),
            SaveLogFileToDownloadsDirectory(context), context)
        host.show(SettingsNavDestinations.LOGS_SCREEN_ROUTE, mapOf(
            SettingsNavDestinations.LOGS_SCREEN_ROUTE to { navActions, _ -> SettingsLogsScreen(navActions, viewModel.apply { setNavActions(navActions) }) },
        ))

        val logs = host.await("logs") { viewModel.uiState.value.logList.takeIf { it.size == 3 } }
        assertEquals(listOf(LogItemData.Type.CURRENT, LogItemData.Type.OK, LogItemData.Type.ERROR), logs.map { it.type })
        assertEquals(listOf("01.02.2024 08:00:00", "31.01.2024 23:00:00"), logs.drop(1).map { it.name })
        assertEquals(crash.absolutePath, logs.last().file)
        val texts = host.texts()
        listOf(R.string.settings_logs_type_current, R.string.settings_logs_type_ok, R.string.settings_logs_type_crash)
            .forEach { assertEquals(1, texts.count { text -> text == context.getString(it) }) }

        val downloaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), crash.name)
        assertFalse(downloaded.exists())
        host.click("31.01.2024 23:00:00")
        host.awaitTrue("download") { downloaded.length() == crash.length() }
        assertArrayEquals(crash.readBytes(), downloaded.readBytes())
    }
}
