package by.peltelin.avid.android.avidreader.features.settings

import android.app.Application
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramScreen
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel
import by.peltelin.avid.android.avidreader.features.settings.about.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.about.uiState
import by.peltelin.avid.android.avidreader.usecases.app.GetAppInstallationId
import by.peltelin.avid.android.avidreader.usecases.app.GetAppLibs
import by.peltelin.avid.android.avidreader.usecases.app.GetAppVersion
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The about screen: the app's version, its installation id (made once and kept), its native libraries, and its links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class SettingsAboutProgramTest {
    private val context = RuntimeEnvironment.getApplication()
    private val host = SettingsHost()

    @Test
    fun screenShowsVersionInstallationIdAndLibrariesAndLeadsToLogsAndCertificates() {
        val libs = File(context.cacheDir, "lib").apply { mkdirs() }
        val lib = File(libs, "libgojni.so").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        context.applicationInfo.nativeLibraryDir = libs.absolutePath
        val ctx = BaseCtxUtils(context)
        val viewModel = SettingsAboutProgramViewModel(GetAppVersion(ctx), GetAppInstallationId(ctx), GetAppLibs(ctx))
        host.show(SettingsNavDestinations.ABOUT_PROGRAM_SCREEN_ROUTE, mapOf(
            SettingsNavDestinations.ABOUT_PROGRAM_SCREEN_ROUTE to { navActions, _ ->
                SettingsAboutProgramScreen(navActions, viewModel.apply { setNavActions(navActions) })
            },
        ))

        val state = host.await("about") { viewModel.uiState.value.takeIf { it.appVersion.isNotEmpty() } }
        val texts = host.texts()
        assertTrue(context.getString(R.string.settings_about_program_app_version, "0.9.10") in texts)
        assertTrue(Regex("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}").matches(state.appInstallationId))
        assertTrue(state.appInstallationId in texts)
        // the id is made once: it is the stored one
        assertEquals(state.appInstallationId, GetAppInstallationId(ctx)())
        val hash = MessageDigest.getInstance("SHA-256").digest(lib.readBytes()).joinToString("") { "%02X".format(it) }
        assertEquals(mapOf("libgojni.so" to hash), state.libraries)
        assertTrue("libgojni.so:" in texts && hash in texts)

        host.click(context.getString(R.string.settings_about_program_button_logs))
        assertEquals(SettingsNavDestinations.LOGS_SCREEN_ROUTE, host.route())
        host.navController.popBackStack()
        host.idle()
        host.click(context.getString(R.string.settings_about_program_button_certs_and_crl))
        assertEquals(SettingsNavDestinations.CERTS_SCREEN_ROUTE, host.route())
    }
}
