package by.peltelin.avid.android.avidreader.features.firstlaunch

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavDestinations.CRL_LOAD_SCREEN_ROUTE
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavDestinations.ERROR_SCREEN_ROUTE
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadScreen
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorScreen
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.terminal.awaitUntil
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlLoadFailedUrlsUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.GetTotalCrlCountUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.LoadedCrlCountFlow
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.GetFirstLaunchFinishedUseCase
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.SetFirstLaunchCrlLoadFinishedUseCase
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

/**
 * The first launch: the CRL load screen loads every CRL from the stand-in distribution points and ends the flow, or
 * shows the error screen with the URLs that failed, from which the user continues.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstLaunchTest {
    private val context = RuntimeEnvironment.getApplication()
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private lateinit var activity: ComponentActivity
    private var closed = 0

    @Test
    fun everyCrlLoadsAndTheFlowFinishes() {
        CrlFixture().use { f ->
            f.setup()
            val total = CRLManager.crls.size
            val crlLoad = show(f)

            awaitUntil { closed == 1 && crlLoad.uiState.value.loadedCrlCount == total }
            assertEquals(total, crlLoad.uiState.value.totalCrlCount)
            assertTrue(GetFirstLaunchFinishedUseCase(appPrefs)())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(texts().containsAll(listOf(string(R.string.first_launch_crl_load_screen_crl_load_msg), "$total", " / $total")))
            assertTrue(texts().none { it == string(R.string.first_launch_error_screen_crl_load_failed) })
        }
    }

    @Test
    fun withACrlHostFailingTheErrorScreenListsItsUrlsAndContinueFinishes() {
        CrlFixture(blockedHosts = setOf("cdn.belpost.by")).use { f ->
            f.setup()
            val failed = CRLManager.crls.values.filter { "cdn.belpost.by" in it }
            show(f)

            awaitUntil { texts().contains(string(R.string.first_launch_error_screen_crl_load_failed)) }
            val texts = texts()
            assertTrue(texts.containsAll(failed))
            assertTrue(texts.none { it.startsWith("http") && it !in failed })
            assertTrue(texts.none { it == string(R.string.first_launch_crl_load_screen_crl_load_msg) })
            assertEquals(0, closed)

            click(string(R.string.first_launch_error_screen_button_continue))
            assertEquals(1, closed)
            assertFalse(GetFirstLaunchFinishedUseCase(appPrefs)())
        }
    }

    /** The first-launch NavHost's two routes, with the ViewModels built as their generated factories build them. */
    private fun show(f: CrlFixture): FirstLaunchCrlLoadViewModel {
        val crlLoad = FirstLaunchCrlLoadViewModel(
            TryLoadAllCrlUseCase(LoadCRLsStatusFlow(f.caStorage), f.io),
            LoadedCrlCountFlow(LoadCRLsStatusFlow(f.caStorage), f.io),
            GetTotalCrlCountUseCase(f.caStorage),
            SetFirstLaunchCrlLoadFinishedUseCase(f.io, appPrefs)
        )
        val error = FirstLaunchErrorViewModel(GetCrlLoadFailedUrlsUseCase(f.caStorage))
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                val navController = rememberNavController()
                val navActions = remember(navController) { FirstLaunchNavActions(navController) { closed++ } }
                NavHost(navController, startDestination = CRL_LOAD_SCREEN_ROUTE) {
                    composable(CRL_LOAD_SCREEN_ROUTE) { FirstLaunchCrlLoadScreen(navActions, crlLoad.apply { setNavActions(navActions) }) }
                    composable(ERROR_SCREEN_ROUTE) { FirstLaunchErrorScreen(navActions, error.also { it.setNavActions(navActions) }) }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return crlLoad
    }

    private fun click(label: String) {
        val button = nodes().single { SemanticsActions.OnClick in it.config && label in it.children.flatMap(::textsOf) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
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
