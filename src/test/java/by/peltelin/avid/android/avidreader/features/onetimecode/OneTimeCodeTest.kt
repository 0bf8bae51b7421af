package by.peltelin.avid.android.avidreader.features.onetimecode

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.onetimecode.DefaultOneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeExpiredException
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.UpdateOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.crl.CrlDistributionServer
import standin.net.LocalHosts
import standin.otc.CoordinatorServer
import standin.terminal.TerminalServer

/**
 * One-time code from the start screen: the screen gets a code from the coordinator stand-in (over the TLS client of
 * the app's CA storage), counts its lifetime down, and once a terminal has taken the code up, MainActivity follows the
 * terminal's session URL into the sign-in flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class OneTimeCodeTest {
    companion object {
        private lateinit var crls: CrlDistributionServer

        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun crlServers() {
            crls = CrlDistributionServer(CRLManager.crls.values)
            System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        }

        @AfterClass @JvmStatic
        fun closeCrlServers() = crls.close()
    }

    private val app = ApplicationProvider.getApplicationContext<AvApp>()
    private val coordinator = CoordinatorServer()
    private val terminal = TerminalServer(listOf(app.terminalResource.getResource("dev-oauth-alpha")!!.detachUrl))
    private lateinit var run: LaunchedApp

    init {
        System.setProperty(LocalHosts.SETTING, listOf(crls.hostsSetting(), coordinator.hostsEntry(), terminal.hostsSetting()).joinToString(","))
        // The CRLs of the app's start are loaded before its TLS client checks the servers with them.
        runBlocking { withTimeout(30_000) { TryLoadAllCrlUseCase(LoadCRLsStatusFlow(app.certsProvider), CoroutineModule.provideIODispatcher())() } }
    }

    @After
    fun close() {
        if (::run.isInitialized) run.close()
        coordinator.close()
        terminal.close()
    }

    @Test
    fun codeFromTheStartScreenCountsDownAndATerminalThatTakesItUpLeadsIntoTheSignIn() {
        val code = openOneTimeCode()
        assertTrue(run.activity.currentFragment is OneTimeCodeFragment)
        assertShown("01:00", string(R.string.one_time_code_screen_one_time_code_label))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertShown("00:58")

        val id = terminal.newAuthSession("https://service.example/signed-in", null)
        assertTrue(coordinator.useCode(code, terminal.sessionUrl(id)))
        run.waitFor("the sign-in session") { terminal.state(id) == TerminalServer.State.DETACHED }
        assertEquals("OTC", terminal.launchMode(id))
        assertEquals(R.id.otp, run.destination())
    }

    @Test
    fun whenTheCodesTimeRunsOutTheScreenSaysSoAndTheCodeIsNoLongerTakenUp() {
        coordinator.codeLifetime(2_000)
        val code = openOneTimeCode()
        assertShown("00:02")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertShown(string(R.string.one_time_code_screen_time_is_over_message))
        // The coordinator's clock is the real one: the code it issued before the screen showed it has run out by now.
        Thread.sleep(2_000)
        assertFalse(coordinator.useCode(code, "https://terminal.example/late"))
    }

    @Test
    fun waitForTheTaskEndsWhenItsTimeLimitRunsOut() = runBlocking {
        val io = CoroutineModule.provideIODispatcher()
        val client = DefaultOneTimeCodeClient(app.caStorage)
        val session = StartOneTimeCodeSession(io, client)().getOrThrow()
        val result = withTimeout(10_000) { WatchForOneTimeCodeTaskResult(io, UpdateOneTimeCodeSession(io, client))(session.sessionID, 1) }
        assertTrue(result.exceptionOrNull() is OneTimeCodeExpiredException)
    }

    @Test
    fun aPollThatFailsOnceDoesNotEndTheWaitForTheTask() = runBlocking {
        val io = CoroutineModule.provideIODispatcher()
        val client = DefaultOneTimeCodeClient(app.caStorage)
        val session = StartOneTimeCodeSession(io, client)().getOrThrow()
        assertTrue(coordinator.useCode(session.code, "https://terminal.example/session"))
        var polls = 0
        val dropsFirstPoll = object : OneTimeCodeClient by client {
            override suspend fun updateOneTimeCodeSession(session: String, cardId: String) =
                if (polls++ == 0) Result.failure(IOException("Connection reset")) else client.updateOneTimeCodeSession(session, cardId)
        }
        val result = withTimeout(20_000) { WatchForOneTimeCodeTaskResult(io, UpdateOneTimeCodeSession(io, dropsFirstPoll))(session.sessionID, 10_000) }
        assertEquals("GOT_BACKEND", result.getOrThrow().status)
    }

    @Test
    fun unreachableCoordinatorShowsTheErrorAndCancelGoesBackToTheStartScreen() {
        System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        launchAndTapOneTimeCode()
        run.waitForText(string(R.string.one_time_code_screen_common_error))
        run.click(string(R.string.page_error_button_cancel))
        run.waitFor("the start screen") { run.activity.currentFragment is StartFragment }
    }

    /** The start screen's one-time code button; the code the screen shows once it has one. */
    private fun openOneTimeCode(): String {
        launchAndTapOneTimeCode()
        run.waitForText(string(R.string.one_time_code_screen_one_time_code_label))
        return run.texts().filter { it.matches(Regex("\\d")) }.joinToString("").also { assertTrue(it.matches(Regex("\\d{6}"))) }
    }

    private fun launchAndTapOneTimeCode() {
        run = LaunchedApp().launch()
        run.activity.findViewById<View>(R.id.oneTimeCode)!!.performClick()
    }

    private fun assertShown(vararg shown: String) {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${run.texts()}", run.texts().containsAll(shown.toList()))
    }

    private fun string(id: Int) = app.getString(id)
}
