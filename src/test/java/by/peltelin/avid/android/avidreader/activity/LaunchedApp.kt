package by.peltelin.avid.android.avidreader.activity

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.crl.CrlDistributionServer
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts

/**
 * The app as its user has it, for the card jobs' tests: AvApp from the manifest (the test class says
 * `@Config(application = AvApp::class)` and calls [servers] before AvApp starts), MainActivity started by the
 * launcher intent after the first launch, the screens read and tapped (views and Compose alike), and the stand-in
 * card held to the phone: the NFC tag intent that the foreground dispatch delivers to MainActivity's onNewIntent.
 */
class LaunchedApp {
    val app: AvApp = ApplicationProvider.getApplicationContext()
    val appPrefs = app.getSharedPreferences("AvApp", Context.MODE_PRIVATE)!!
    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(app)!!
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    private var listening = 0

    init {
        AndroidKeyStoreProvider.install()
        appPrefs.edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        // Frames come as the clock moves on: the endless waiting indicators would otherwise draw frames for ever
        // within one idle of the main looper. No animations: a step's keypad takes taps as soon as it shows.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Stores card as the last one read (the start screen and the card jobs find it), before the launch. */
    fun store(card: Card) = apply {
        runBlocking { app.appDatabase.cardDao().insert(card) }
        appPrefs.edit().putString("cardId", card.serial).commit()
    }

    /** The serials of the cards the app keeps (Room answers off the main thread only). */
    fun storedCards(): List<String> = runBlocking(Dispatchers.IO) { app.appDatabase.cardDao().loadAll().map { it.serial } }

    /** The launcher's tap on the app's icon: MainActivity shows the start screen. */
    fun launch() = apply {
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        controller.setup()
        waitFor("the start screen") { activity.currentFragment is StartFragment }
    }

    /** Holds card to the phone once the card job waits for it (the job's result flow keeps nothing for late listeners). */
    fun hold(card: StandInIdCard) {
        val cardController = activity.pureCardController
        waitFor("the card job") { cardController.nextCommand != null && listeners() > listening }
        controller.newIntent(NfcField.present(card))
        idle()
    }

    /** Taps what shows label: a Compose node with a click action, or a shown view of the start screen. */
    fun click(label: String) {
        listening = listeners()
        // While a screen leaves (a step's keypad) and the next one comes in, both show: the tap waits for one.
        waitFor("one \"$label\" to tap") { clickable(label).size <= 1 }
        val node = clickable(label).singleOrNull()
        if (node != null) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            val view = views(activity.window.decorView).first { it.isShown && (label == it.contentDescription || (it as? TextView)?.text?.toString() == label) }
            check(view.performClick()) { "\"$label\" took no tap" }
        }
        idle()
    }

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what; the screen shows ${texts()}" }
            idle()
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun texts(): List<String> = nodes().flatMap(::ownTexts)

    fun nodes(): List<SemanticsNode> = semanticsRoots(activity.window.decorView).flatMap(::subtree)

    /** Closes the app; the frame asked for last is drawn, so the next test's compositions wait for no lost frame. */
    fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        app.appDatabase.close()
        AppDatabase.INSTANCE = null
    }

    private fun clickable(label: String) = nodes().filter { SemanticsActions.OnClick in it.config && label in subtreeTexts(it) }

    private fun listeners(): Int = (PureCardController::class.java.getDeclaredField("_resultsFlow")
        .apply { isAccessible = true }.get(activity.pureCardController) as MutableSharedFlow<*>).subscriptionCount.value

    private fun ownTexts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

    private fun subtreeTexts(node: SemanticsNode): List<String> = subtree(node).flatMap(::ownTexts)

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun semanticsRoots(view: View): List<SemanticsNode> =
        views(view).filterIsInstance<ViewRootForTest>().map { it.semanticsOwner.unmergedRootSemanticsNode }

    companion object {
        /** From @BeforeClass, before AvApp starts loading the CRLs: their hosts point at stand-in distribution points. */
        fun servers() {
            System.setProperty(LocalHosts.SETTING, CrlDistributionServer(CRLManager.crls.values).hostsSetting())
        }
    }
}
