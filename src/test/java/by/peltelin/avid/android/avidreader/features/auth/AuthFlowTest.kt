package by.peltelin.avid.android.avidreader.features.auth

import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.adding.AddCardFlowTest
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.ui.StartFragment
import org.junit.After
import org.junit.AfterClass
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
 * The sign-in job as a service starts it: the boauth2://auth link of a session opened at the stand-in terminal server
 * starts MainActivity (the real AvApp and its component), whose navigation opens AuthFragment: the preloader starts
 * the session, the info screen, PIN1 on the keypad (or by biometry when the stored card keeps it), the stand-in card
 * held to the phone, and the return URI opened in the browser that opened the link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class AuthFlowTest {
    private val app = ApplicationProvider.getApplicationContext<AvApp>()
    private val terminal = TerminalServer(listOf(app.terminalResource.getResource(AUTH_SERVER)!!.detachUrl))
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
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
    @Config(shadows = [StandInIsoDep::class])
    fun authLinkSignsInThroughInfoPin1AndTheCardAndReturnsToTheBrowser() {
        val id = openAuth()
        enterPin1(PIN1)
        holdCard()

        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
        val back = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals(BROWSER, back.`package`)
        // Launched from a job flow: the return URI is where the terminal's redirects end.
        assertTrue("${back.data}", back.data.toString().startsWith("$RETURN_URI?code="))
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun wrongPin1ReturnsToPin1WithTheAttemptsLeft() {
        openAuth()
        enterPin1("000000")
        holdCard()

        run.waitForText(string(R.string.auth_info_screen_title))
        run.click(string(R.string.auth_info_screen_button_auth))
        run.waitForText(app.getString(R.string.auth_pin1_input_screen_error_wrong_pin1, 2))
    }

    @Test
    @Config(shadows = [AddCardFlowTest.CardTakenAwayIsoDep::class])
    fun theErrorScreenCancelsTheSessionOnTheServer() {
        val id = openAuth()
        enterPin1(PIN1)
        holdCard()

        run.waitForText(string(R.string.error_reading_card_process_error))
        run.click(string(R.string.page_error_button_cancel))
        run.waitFor("the session cancelled") { terminal.state(id) == TerminalServer.State.CANCELLED }
        run.waitFor("the start screen") { run.destination() == R.id.startFragment }
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun withNoAppForTheReturnUriTheSignInStillEndsOnTheStartScreen() {
        shadowOf(app).checkActivities(true)
        val id = openAuth()
        enterPin1(PIN1)
        holdCard()

        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
    }

    @Test
    fun backOnThePin1ScreenCancelsTheSession() {
        val id = openAuth()
        run.back()

        run.waitFor("the session cancelled") { terminal.state(id) == TerminalServer.State.CANCELLED }
        run.waitFor("the start screen") { run.destination() == R.id.startFragment }
    }

    @Test
    // a tall screen: the settings show both PIN rows
    @Config(shadows = [StandInIsoDep::class], qualifiers = "w411dp-h1600dp")
    fun pin1KeptByFingerprintInTheSettingsComesByFingerprintAndTheCardSignsIn() {
        keepPinsUnderBiometryInTheSettings()
        val id = openAuth(R.string.auth_biometric_screen_title) { run.controller.newIntent(it) }
        run.waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        holdCard()

        run.waitFor("the return") { run.destination() == R.id.startFragment }
        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
        assertEquals(BROWSER, shadowOf(run.activity).nextStartedActivity.`package`)
    }

    @Test
    fun aCancelledFingerprintPromptLeavesForPin1OnTheKeypad() {
        openAuth(keepPin1UnderBiometry())
        run.waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")

        run.waitForText(string(R.string.auth_biometric_redirect_to_manual))
        assertTrue(string(R.string.auth_pin1_input_screen_title) in run.texts())
    }

    /** From the start screen's menu, the settings keep PIN1 and PIN2 under the fingerprint; back to the start screen. */
    private fun keepPinsUnderBiometryInTheSettings() {
        run.storeUnderBiometry(card)
        run.openSettings()
        for ((index, pin) in listOf(R.string.settings_store_pin1_title to PIN1, R.string.settings_store_pin2_title to PIN2).withIndex()) {
            run.click(string(R.string.settings_main_pin_input_biometry_title), index)
            run.waitForText(string(pin.first))
            pin.second.forEach { run.click(it.toString()) }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            run.waitForText(string(R.string.settings_main_pin2_input_title))
        }
        run.back()
        run.waitFor("the start screen") { run.activity.currentFragment is StartFragment }
    }

    private fun keepPin1UnderBiometry(): Int {
        run.storeUnderBiometry(card, PIN(PinType.PIN1, PIN1))
        return R.string.auth_biometric_screen_title
    }

    /** A service opens a session at the terminal, and the browser opens its link: the app starts with it, or gets it. */
    private fun openAuth(pin1Title: Int = R.string.auth_pin1_input_screen_title, open: (Intent) -> Unit = { run.launch(it) }): String {
        val id = terminal.newAuthSession(RETURN_URI, BROWSER)
        open(Intent(Intent.ACTION_VIEW, Uri.parse("boauth2://auth?session=$id&device=idcard&launched=job_flow&server-id=$AUTH_SERVER")))
        run.waitForText(string(R.string.auth_info_screen_title))
        run.click(string(R.string.auth_info_screen_button_auth))
        run.waitForText(string(pin1Title))
        return id
    }

    private fun enterPin1(pin: String) = pin.forEach { run.click(it.toString()) }

    private fun holdCard() {
        run.waitForText(string(R.string.auth_card_screen_waiting_text))
        run.hold(card)
    }

    private fun string(id: Int) = app.getString(id)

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

        const val AUTH_SERVER = "dev-oauth-alpha"
        const val RETURN_URI = "https://service.example/back"
        const val BROWSER = "org.example.browser"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "112233"
    }
}
