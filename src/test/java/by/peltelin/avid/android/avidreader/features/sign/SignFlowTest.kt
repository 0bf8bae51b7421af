package by.peltelin.avid.android.avidreader.features.sign

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.os.Environment
import androidx.annotation.StringRes
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import java.io.File
import kotlin.random.Random
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.crl.CrlDistributionServer
import standin.idcard.StandInIdCard
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * The sign job as a service starts it: the boauth2://sign link of a session opened at the stand-in terminal server
 * starts MainActivity (the real AvApp and its component), whose navigation opens SignFragment: its NavHost, screens
 * and ViewModels, the document's download, the PINs, and the stand-in card held to the phone when the card screen waits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class, shadows = [StandInIsoDep::class])
class SignFlowTest {
    private val app = ApplicationProvider.getApplicationContext<AvApp>()
    private val terminal = TerminalServer(listOf(app.terminalResource.getResource(SIGN_SERVER)!!.detachUrl))
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val document = Random.nextBytes(6000)
    private val run = LaunchedApp()

    init {
        System.setProperty(LocalHosts.SETTING, crls.hostsSetting() + "," + terminal.hostsSetting())
    }

    @After
    fun close() {
        run.close()
        terminal.close()
    }

    @Test
    fun signLinkDownloadsTheDocumentAndSignsItWithTheCardThenReturnsToTheService() {
        val id = openSignLink()
        run.waitFor("the document") { string(R.string.sign_file_screen_button_start_download) in run.texts() }
        assertTrue(SIGN_SERVER_NAME in run.texts())
        run.click(string(R.string.sign_file_screen_button_start_download))
        run.waitForText(string(R.string.sign_file_screen_button_show_file))
        // The view asked the document's size first (a request without a range), then downloaded it in ranges.
        assertEquals(listOf("", "bytes=0-4047", "bytes=4048-8095"), terminal.ranges("contract.pdf"))
        // A PDF viewer is installed: the document opens in it through the app's file provider.
        val viewer = ComponentName("viewer.example", "viewer.example.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        run.click(string(R.string.sign_file_screen_button_show_file))
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "content://${app.packageName}.provider/downloads/contract.pdf", "application/pdf"),
            listOf(shown.action, shown.dataString, shown.type))
        assertArrayEquals(document, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "contract.pdf").readBytes())

        run.click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()

        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(setOf("contract.pdf"), terminal.signatures(id).keys)
        val returned = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, returned.action)
        // Launched by a deep link: back to the browser with the terminal's return URL, which leads to the service.
        assertTrue(returned.dataString!!.startsWith("https://oauth.alpha.vendor.example/") && returned.dataString!!.endsWith("/return"))
    }

    @Test
    fun aDocumentOfWholeRangesIsDownloadedWithoutARangePastItsEnd() {
        val whole = Random.nextBytes(2 * 4048)
        openSignLink(whole)
        run.waitFor("the document") { string(R.string.sign_file_screen_button_start_download) in run.texts() }
        run.click(string(R.string.sign_file_screen_button_start_download))
        run.waitForText(string(R.string.sign_file_screen_button_show_file))
        assertEquals(listOf("", "bytes=0-4047", "bytes=4048-8095"), terminal.ranges("contract.pdf"))
        assertArrayEquals(whole, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "contract.pdf").readBytes())
    }

    @Test
    fun aWrongPin2ReturnsToPin2WithTheTriesLeftAndTheRightOneSigns() {
        val id = openSignLink()
        run.click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, "0000000")
        holdCard()

        run.waitForText(app.getString(R.string.sign_pin2_input_screen_error_wrong_pin, 2))
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()
        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
    }

    @Test
    fun cancellingFromTheErrorScreenCancelsTheSession() {
        // PIN2 was blocked before: the card's own commands, SELECT of its application and three wrong VERIFYs of PIN2.
        card.transceive(byteArrayOf(0, 0xA4.toByte(), 4, 0, 9, 0xA0.toByte(), 0, 0, 0, 0x77, 0x4B, 0x54, 0x41, 1))
        repeat(3) { card.transceive(byteArrayOf(0, 0x20, 0, 2, 7) + "0000000".toByteArray()) }

        val id = openSignLink()
        run.click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()

        run.waitForText(string(R.string.error_pin2_is_blocked))
        run.click(string(R.string.page_error_button_cancel))
        run.waitFor("the start screen") { run.destination() == R.id.startFragment }
        run.waitFor("the session cancelled") { terminal.state(id) == TerminalServer.State.CANCELLED }
    }

    @Test
    fun withBothPinsUnderBiometryTheFingerprintGivesThemAndTheCardSigns() {
        run.storeUnderBiometry(card, PIN(PinType.PIN1, PIN1), PIN(PinType.PIN2, PIN2))
        val id = openSignLink()
        run.click(string(R.string.sign_info_screen_button_sign))
        run.waitFor("the prompt") { string(R.string.sign_biometric_screen_title) in run.texts() && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        holdCard()

        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(setOf("contract.pdf"), terminal.signatures(id).keys)
        assertTrue(shadowOf(run.activity).nextStartedActivity.dataString!!.endsWith("/return"))
    }

    @Test
    fun aCancelledFingerprintLeavesForTheKeypad() {
        run.storeUnderBiometry(card, PIN(PinType.PIN1, PIN1), PIN(PinType.PIN2, PIN2))
        openSignLink()
        run.click(string(R.string.sign_info_screen_button_sign))
        run.waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        run.waitForText(string(R.string.sign_pin1_input_screen_title))
    }

    /** A service opens a sign session with a document, and the browser opens its link: the app starts with it. */
    private fun openSignLink(document: ByteArray = this.document): String {
        val id = terminal.newSignSession(RETURN_URI, null, mapOf("contract.pdf" to document))
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boauth2://sign?session=$id&device=idcard&launched=deeplink&server-id=$SIGN_SERVER")))
        run.waitFor("the sign info") { string(R.string.sign_info_screen_title) in run.texts() && string(R.string.sign_info_screen_button_sign) in run.texts() }
        return id
    }

    private fun string(@StringRes id: Int) = app.getString(id)

    /** Waits for the step that asks for [code] and types it on the keypad. */
    private fun enter(@StringRes step: Int, code: String) {
        run.waitForText(string(step))
        code.forEach { run.click(it.toString()) }
    }

    private fun holdCard() {
        run.waitForText(string(R.string.sign_card_screen_waiting_text))
        run.hold(card)
    }

    companion object {
        private lateinit var crls: CrlDistributionServer

        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun servers() {
            crls = CrlDistributionServer(CRLManager.crls.values)
            System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        }

        @AfterClass @JvmStatic
        fun closeServers() = crls.close()

        const val SIGN_SERVER = "dev-sign-alpha"
        const val SIGN_SERVER_NAME = "Stand-in service"
        const val RETURN_URI = "https://service.example/signed"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "112233"
    }
}
