package by.peltelin.avid.android.avidreader.features.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A plain activity showing settings screens as SettingsNavGraph routes them, with ViewModels the tests build (the
 * graph's own screens ask Hilt for theirs). A route without a screen shows its name and arguments.
 */
class SettingsHost {
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    lateinit var navController: NavHostController
    var closed = 0

    fun show(start: String, screens: Map<String, @Composable (SettingsNavActions, NavBackStackEntry) -> Unit>) {
        activity.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                val controller = rememberNavController().also { navController = it }
                val navActions = remember(controller) { SettingsNavActions(controller) { closed++ } }
                NavHost(controller, startDestination = start) {
                    for (route in ROUTES) {
                        val arguments = ARGUMENTS.filter { "{$it}" in route }.map { navArgument(it) { type = NavType.StringType } }
                        composable(route, arguments) { entry ->
                            screens[route]?.invoke(navActions, entry) ?: Text("$route ${entry.arguments?.getString(ARGUMENTS.firstOrNull { "{$it}" in route } ?: "")}")
                        }
                    }
                }
            }
        }
        idle()
    }

    fun route(): String? = navController.currentBackStackEntry?.destination?.route

    fun argument(name: String): String? = navController.currentBackStackEntry?.arguments?.getString(name)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Any> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what within 30 s" }
            Thread.sleep(10)
        }
    }

    fun awaitTrue(what: String, condition: () -> Boolean) = await(what) { condition().takeIf { it } }

    fun texts(): List<String> = nodes().flatMap(::textsOf)

    /**
     * Clicks what belongs to the index-th text: the clickable node holding it (a button), or else the clickable one
     * beside it in its row (the switch or radio of a settings row).
     */
    fun click(text: String, index: Int = 0) {
        val (root, node) = roots().flatMap { root -> subtree(root).map { root to it } }
            .filter { text in textsOf(it.second) }.getOrNull(index) ?: error("no \"$text\" in ${texts()}")
        val center = node.boundsInRoot.center
        val clickables = subtree(root).filter { SemanticsActions.OnClick in it.config }
        val target = clickables.filter { center in it.boundsInRoot }.minByOrNull { it.boundsInRoot.width * it.boundsInRoot.height }
            ?: clickables.filter { it.boundsInRoot.top < node.boundsInRoot.bottom && it.boundsInRoot.bottom > node.boundsInRoot.top }
                .minByOrNull { minOf(kotlin.math.abs(it.boundsInRoot.left - center.x), kotlin.math.abs(it.boundsInRoot.right - center.x)) }
            ?: error("nothing clickable at \"$text\"")
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(): List<SemanticsNode> = roots().flatMap(::subtree)

    /** The activity's window and the dialogs shown over it. */
    private fun roots(): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap(::semanticsRoots)

    private fun semanticsRoots(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            return listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) } else emptyList()
    }

    companion object {
        private val ROUTES = with(SettingsNavDestinations) {
            listOf(MAIN_SCREEN_ROUTE, PIN_INPUT_SCREEN_ROUTE, DELETE_CARD_SCREEN_ROUTE, ABOUT_PROGRAM_SCREEN_ROUTE, CERTS_SCREEN_ROUTE,
                CERTS_INFO_SCREEN_ROUTE, CRL_UPDATE_CONFIG_SCREEN_ROUTE, LOGS_SCREEN_ROUTE)
        }
        private val ARGUMENTS = listOf(SettingsNavDestinationArguments.PIN_TYPE, SettingsNavDestinationArguments.CERT_NAME)
    }
}
