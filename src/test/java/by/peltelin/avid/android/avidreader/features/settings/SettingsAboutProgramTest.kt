package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.usecases.app.GetAppInstallationId
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The about screen: the app's version, its installation id (made once and kept), its native libraries, and its links. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsAboutProgramTest {
    private val host = LaunchedApp(crlsBeforeApp = true)

    @After
    fun close() = host.close()

    @Test
    fun screenShowsVersionInstallationIdAndLibrariesAndLeadsToLogsAndCertificates() {
        val context = host.app
        val libs = File(context.cacheDir, "lib").apply { mkdirs() }
        val lib = File(libs, "libgojni.so").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        context.applicationInfo.nativeLibraryDir = libs.absolutePath
        host.openSettings()
        host.click(context.getString(R.string.settings_main_button_about_program))

        host.waitForText(context.getString(R.string.settings_about_program_app_version, "0.9.10"))
        val id = host.valueOf(context.getString(R.string.settings_about_program_app_id_label))
        assertTrue(id, Regex("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}").matches(id))
        // the id is made once: it is the stored one
        assertEquals(id, GetAppInstallationId(BaseCtxUtils(context))())
        val hash = MessageDigest.getInstance("SHA-256").digest(lib.readBytes()).joinToString("") { "%02X".format(it) }
        assertEquals(hash, host.valueOf("libgojni.so:"))
        assertEquals(listOf("libgojni.so:"), host.texts().filter { it.endsWith(".so:") })

        host.click(context.getString(R.string.settings_about_program_button_logs))
        host.waitForText(context.getString(R.string.settings_logs_subtitle))
        host.back()
        host.click(context.getString(R.string.settings_about_program_button_certs_and_crl))
        host.waitForText(context.getString(R.string.settings_certs_titile))
    }
}
