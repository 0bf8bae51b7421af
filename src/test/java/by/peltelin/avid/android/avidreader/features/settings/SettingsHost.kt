package by.peltelin.avid.android.avidreader.features.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.usecases.crls.TestWorkManager
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.crl.CrlDistributionServer
import standin.net.LocalHosts

/**
 * The app as a user starts it: AvApp (the manifest's, made on first use of [app]: the tests run with
 * `@LazyApplication(ON)`) and MainActivity from the launcher intent, with the stand-in CRL distribution points (less
 * the blocked hosts) that AvApp loads the CRLs from as it starts. Made before AvApp, with a database and WorkManager
 * of its own; a test may set up the [server] before it uses [app]. Reads and clicks the screens' texts.
 */
class SettingsHost(blockedHosts: Set<String> = emptySet()) : AutoCloseable {
    val server = CrlDistributionServer(CRLManager.crls.values)
    val app: AvApp by lazy { ApplicationProvider.getApplicationContext() }
    lateinit var activity: MainActivity

    init {
        TestWorkManager.reset()
        AppDatabase.INSTANCE = null
        System.setProperty(LocalHosts.SETTING,
            server.hostsSetting().split(",").filterNot { it.substringBefore(":") in blockedHosts }.joinToString(","))
    }

    /** Starts MainActivity by the launcher intent; unless [firstLaunch], the first launch was done before. */
    fun launch(firstLaunch: Boolean = false): MainActivity {
        if (!firstLaunch) app.getSharedPreferences("AvApp", 0).edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle()
        return activity
    }

    /** From the start screen's menu: action_settings opens the settings, action_card_info the certificates. */
    fun openSettings(menuItem: Int = R.id.action_settings, title: Int = R.string.settings_main_title) {
        launch()
        shadowOf(activity).clickMenuItem(menuItem)
        awaitText(app.getString(title))
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Any> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what within 30 s; on screen: ${if (::activity.isInitialized) texts() else ""}" }
            Thread.sleep(10)
        }
    }

    fun awaitTrue(what: String, condition: () -> Boolean) = await(what) { condition().takeIf { it } }

    fun awaitText(text: String) = awaitTrue(text) { text in texts() }

    fun texts(): List<String> = nodes().flatMap(::textsOf)

    /** The text shown after the label (the value of a label and value row). */
    fun valueOf(label: String): String = texts().let { it[it.indexOf(label) + 1] }

    /**
     * Clicks what belongs to the index-th text: the clickable node that holds it (a button), or else the clickable one
     * beside it in its row (the switch or radio of a settings row); [beside] takes the one beside it in any case.
     */
    fun click(text: String, index: Int = 0, beside: Boolean = false) {
        // a screen that has just come is laid out a frame later
        val target = await("\"$text\" to click") { runCatching { clickable(text, index, beside) }.getOrNull()?.takeIf { !it.boundsInRoot.isEmpty } }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Whether the switch beside the text is on. */
    fun isOn(text: String) = clickable(text, 0, true).config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On

    private fun clickable(text: String, index: Int, beside: Boolean): SemanticsNode {
        val (root, node) = roots().flatMap { root -> subtree(root).map { root to it } }
            .filter { text in textsOf(it.second) }.getOrNull(index) ?: error("no \"$text\" in ${texts()}")
        val center = node.boundsInRoot.center
        val clickables = subtree(root).filter { SemanticsActions.OnClick in it.config }
        return (if (beside) null else generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config })
            ?: clickables.filter { it.boundsInRoot.top < node.boundsInRoot.bottom && it.boundsInRoot.bottom > node.boundsInRoot.top && center !in it.boundsInRoot }
                .minByOrNull { minOf(kotlin.math.abs(it.boundsInRoot.left - center.x), kotlin.math.abs(it.boundsInRoot.right - center.x)) }
            ?: error("nothing clickable at \"$text\"")
    }

    /** With every host reachable again, waits for the CRLs AvApp lacks, so that no poll for one outlives the test. */
    override fun close() {
        System.setProperty(LocalHosts.SETTING, server.hostsSetting())
        awaitTrue("every CRL") { CRLManager.crls.keys.all { app.certsProvider.getPemCRL(it) != null } }
        server.close()
        System.setProperty(LocalHosts.SETTING, "")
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
            // as a test rule does: a Compose view lays out what has changed when it draws, which it does not here
            view.measureAndLayoutForTest()
            return listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) } else emptyList()
    }
}
