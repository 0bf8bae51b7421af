package by.peltelin.avid.android.avidreader.features.onetimecode

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainPhase
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainScreen
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.terminal.onetimecode.DefaultOneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeExpiredException
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import by.peltelin.avid.android.avidreader.usecases.onetimecode.RetrieveTaskByOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.UpdateOneTimeCodeSession
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult
import com.google.firebase.FirebaseApp
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.net.LocalHosts
import standin.otc.CoordinatorServer

/**
 * One-time code: the screen gets a code from the coordinator stand-in (over the TLS client of the CA storage), counts
 * its lifetime down, and hands on the task URL once a backend has taken up the code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneTimeCodeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val io = CoroutineModule.provideIODispatcher()
    // The CA storage as the app's start sets it up, with its CRLs from the stand-in distribution points.
    private val crls = CrlFixture().setup().apply { awaitFirstLoad() }
    private val client = DefaultOneTimeCodeClient(crls.caStorage)
    private val server = CoordinatorServer()
    private val taskUrls = CopyOnWriteArrayList<String>()
    private var closed = false
    private lateinit var activity: ComponentActivity
    private var shown: OneTimeCodeMainViewModel? = null

    init {
        System.setProperty(LocalHosts.SETTING, crls.server.hostsSetting() + "," + server.hostsEntry())
    }

    @After
    fun stopServer() {
        server.close()
        crls.close()
    }

    @Test
    fun codeIsShownWithItsCountdownAndTheTaskUrlComesOutOnceABackendTakesItUp() {
        val viewModel = show()
        val loaded = await("code") { viewModel.uiState.value.takeIf { it.phase == OneTimeCodeMainPhase.LOADED && it.countDownTimerString == "01:00" } }
        assertTrue(loaded.code.matches(Regex("\\d{6}")))
        assertShown(*(loaded.code.map { "$it" } + "01:00" + string(R.string.one_time_code_screen_one_time_code_label)).toTypedArray())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertShown("00:58")

        val terminalSession = "https://terminal.example/api/v3/sessions/8f1c"
        assertTrue(server.useCode(loaded.code, terminalSession))
        assertEquals(terminalSession, await("task URL") { taskUrls.singleOrNull() })

        click(string(R.string.one_time_code_screen_button_cancel))
        assertTrue(closed)
    }

    @Test
    fun whenTheCodesTimeRunsOutTheScreenSaysSoAndTheWaitForTheTaskEnds() {
        server.codeLifetime(4_000)
        val viewModel = show()
        val loaded = await("code") { viewModel.uiState.value.takeIf { it.phase == OneTimeCodeMainPhase.LOADED } }
        assertShown("00:04")

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(OneTimeCodeMainPhase.EXPIRED, viewModel.uiState.value.phase)
        assertShown(string(R.string.one_time_code_screen_time_is_over_message))

        // The coordinator answers "expired" to the next poll: the wait ends, and the screen keeps saying so.
        await("end of the wait") { viewModel.timerJob.takeIf { it.isCompleted } }
        assertEquals(OneTimeCodeMainPhase.EXPIRED, viewModel.uiState.value.phase)
        assertFalse(server.useCode(loaded.code, "https://terminal.example/late"))
        assertTrue(taskUrls.isEmpty())
    }

    @Test
    fun waitForTheTaskEndsWhenItsTimeLimitRunsOut() = runBlocking {
        val session = StartOneTimeCodeSession(io, client)().getOrThrow()
        val result = withTimeout(10_000) { WatchForOneTimeCodeTaskResult(io, UpdateOneTimeCodeSession(io, client))(session.sessionID, 1) }
        assertTrue(result.exceptionOrNull() is OneTimeCodeExpiredException)
    }

    @Test
    fun unreachableCoordinatorShowsTheErrorAndCancelLeaves() {
        FirebaseApp.initializeApp(context)
        System.setProperty(LocalHosts.SETTING, crls.server.hostsSetting())
        val viewModel = show()
        await("error") { viewModel.uiState.value.takeIf { it.phase == OneTimeCodeMainPhase.ERROR } }
        frame()
        assertShown(string(R.string.one_time_code_screen_common_error))
        click(string(R.string.page_error_button_cancel))
        assertTrue(closed)
    }

    private fun show(): OneTimeCodeMainViewModel {
        val viewModel = OneTimeCodeMainViewModel(
            SavedStateHandle(),
            StartOneTimeCodeSession(io, client),
            WatchForOneTimeCodeTaskResult(io, UpdateOneTimeCodeSession(io, client)),
            RetrieveTaskByOneTimeCodeSession(io, client)
        )
        shown = viewModel
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AvIDReaderTheme(dynamicColor = false) {
                val navActions = OneTimeCodeNavActions(rememberNavController(), { closed = true }, { taskUrls += it })
                // What the screen's default hiltViewModel() argument does with the ViewModel it gets.
                OneTimeCodeMainScreen(navActions, viewModel.also { it.setNavActions(navActions) })
            }
        }
        frame()
        return viewModel
    }

    private fun click(text: String) {
        nodes().first { SemanticsActions.OnClick in it.config && it.children.flatMap(::textsOf).contains(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frame()
    }

    /**
     * Runs what is due on the main thread. While the code loads, the loading page's spinner asks for frame after frame
     * and the main thread is never idle: then one task at a time.
     */
    private fun frame() {
        val looper = shadowOf(Looper.getMainLooper())
        if (shown?.uiState?.value?.phase == OneTimeCodeMainPhase.LOADING) looper.runOneTask() else looper.idle()
    }

    private fun <T : Any> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            frame()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what within 20 s" }
            Thread.sleep(10)
        }
    }

    private fun assertShown(vararg shown: String) {
        frame()
        val texts = texts()
        assertTrue("$texts", texts.containsAll(shown.toList()))
    }

    private fun texts() = nodes().flatMap(::textsOf)

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(): List<SemanticsNode> = semanticsNodes(activity.window.decorView)

    private fun semanticsNodes(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            val all = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                all += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return all
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) } else emptyList()
    }

    private fun string(id: Int) = context.getString(id)
}
