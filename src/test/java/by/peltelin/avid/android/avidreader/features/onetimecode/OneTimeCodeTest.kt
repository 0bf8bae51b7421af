package by.peltelin.avid.android.avidreader.features.onetimecode

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.onetimecode.DefaultOneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeExpiredException
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.UpdateOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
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
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    init {
        System.setProperty(LocalHosts.SETTING, listOf(crls.hostsSetting(), coordinator.hostsEntry(), terminal.hostsSetting()).joinToString(","))
        // The CRLs of the app's start are loaded before its TLS client checks the servers with them.
        runBlocking { withTimeout(30_000) { TryLoadAllCrlUseCase(LoadCRLsStatusFlow(app.certsProvider), CoroutineModule.provideIODispatcher())() } }
    }

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        coordinator.close()
        terminal.close()
    }

    @Test
    fun codeFromTheStartScreenCountsDownAndATerminalThatTakesItUpLeadsIntoTheSignIn() {
        val code = openOneTimeCode()
        assertTrue(activity.currentFragment is OneTimeCodeFragment)
        assertShown("01:00", string(R.string.one_time_code_screen_one_time_code_label))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertShown("00:58")

        val id = terminal.newAuthSession("https://service.example/signed-in", null)
        assertTrue(coordinator.useCode(code, terminal.sessionUrl(id)))
        waitFor("the sign-in session") { terminal.state(id) == TerminalServer.State.DETACHED }
        assertEquals("OTC", terminal.launchMode(id))
        assertEquals(R.id.otp, activity.navController.currentDestination?.id)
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
    fun unreachableCoordinatorShowsTheErrorAndCancelGoesBackToTheStartScreen() {
        System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        launch().findViewById<View>(R.id.oneTimeCode)!!.performClick()
        waitFor("the error") { string(R.string.one_time_code_screen_common_error) in texts() }
        click(string(R.string.page_error_button_cancel))
        waitFor("the start screen") { activity.currentFragment is StartFragment }
    }

    /** The start screen's one-time code button; the code the screen shows once it has one. */
    private fun openOneTimeCode(): String {
        launch().findViewById<View>(R.id.oneTimeCode)!!.performClick()
        waitFor("the code") { string(R.string.one_time_code_screen_one_time_code_label) in texts() }
        return texts().filter { it.matches(Regex("\\d")) }.joinToString("").also { assertTrue(it.matches(Regex("\\d{6}"))) }
    }

    private fun launch(): MainActivity {
        app.getSharedPreferences("AvApp", Context.MODE_PRIVATE).edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        // Frames come as the clock moves on: the loading page's spinner would otherwise draw frames for ever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun click(text: String) {
        nodes().first { SemanticsActions.OnClick in it.config && it.children.flatMap(::textsOf).contains(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun assertShown(vararg shown: String) {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${texts()}", texts().containsAll(shown.toList()))
    }

    private fun texts() = nodes().flatMap(::textsOf)

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(): List<SemanticsNode> = semanticsNodes(activity.window.decorView)

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> buildList {
            fun walk(node: SemanticsNode) { add(node); node.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun string(id: Int) = app.getString(id)
}
