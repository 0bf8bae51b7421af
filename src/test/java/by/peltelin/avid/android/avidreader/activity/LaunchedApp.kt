package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Environment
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
import androidx.compose.ui.state.ToggleableState
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.crls.TestWorkManager
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.time.Duration
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.crl.CrlDistributionServer
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts

/**
 * The app as its user has it, for the job tests: AvApp from the manifest and MainActivity started by the launcher
 * intent or by a given one (a link's), after the first launch (unless the test is about it) and with notifications
 * allowed; a card stored before; the screens read and tapped (views and Compose alike, the window and the dialogs over
 * it), and the stand-in card held to the phone: the NFC tag intent that the foreground dispatch delivers to
 * MainActivity's onNewIntent.
 *
 * AvApp loads the CRLs as it starts. A test class with the runner's AvApp (`@Config(application = AvApp::class)`)
 * calls [servers] from @BeforeClass (or starts its own distribution points); one with `@LazyApplication(ON)` passes
 * [crlsBeforeApp]: the driver then starts its own [server] (less the [blockedHosts]), a database and WorkManager of
 * the new AvApp's own, and AvApp is made on first use of [app] (a test may set up the server before).
 */
class LaunchedApp(crlsBeforeApp: Boolean = false, blockedHosts: Set<String> = emptySet()) : AutoCloseable {
    private val crls = if (crlsBeforeApp) CrlDistributionServer(CRLManager.crls.values) else null
    val server: CrlDistributionServer get() = checkNotNull(crls) { "the CRL server is the test class's own" }

    init {
        crls?.let { server ->
            TestWorkManager.reset()
            AppDatabase.INSTANCE = null
            System.setProperty(LocalHosts.SETTING,
                server.hostsSetting().split(",").filterNot { it.substringBefore(":") in blockedHosts }.joinToString(","))
        }
        AndroidKeyStoreProvider.install()
        // As on a phone, the public folders (Downloads) lie under the external storage root, and the app starts in a
        // new process: FileProvider's roots (a static cache, which tests share) are found in this test's storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        fileProviderRoots().clear()
    }

    val app: AvApp by lazy {
        ApplicationProvider.getApplicationContext<AvApp>().also {
            // No animations: the waiting indicators would run for ever on the test's clock, and a step's keypad takes
            // taps as soon as it shows.
            Settings.Global.putFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        }
    }
    val appPrefs by lazy { AppDatabaseModule.provideAppSharedPreferences(app) }
    val defaultPrefs by lazy { PreferenceManager.getDefaultSharedPreferences(app)!! }
    lateinit var controller: ActivityController<MainActivity>
        private set
    val activity: MainActivity get() = controller.get()
    private var listening = 0

    /** Stores card as the last one read (the start screen and the card jobs find it). */
    fun store(card: Card) = apply {
        val lastCard = SaveLastCardIdUseCase(Dispatchers.IO, appPrefs)
        runBlocking { SaveCardUseCase(Dispatchers.IO, AppDatabaseModule.provideCardRepository(app.appDatabase), lastCard)(card).getOrThrow() }
    }

    /** The card stored and the pins kept under biometry, as the add-card flow leaves them; the phone has a fingerprint. */
    fun storeUnderBiometry(card: StandInIdCard, vararg pins: PIN) = apply {
        store(Card().apply {
            serial = CommonUtils.toBase64(card.serial())
            esign_cert01 = CommonUtils.toBase64(card.certificate().encoded)
        })
        runBlocking { pins.forEach { SavePinIntoPrivateStorage(Dispatchers.IO)(it).getOrThrow() } }
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    /** The serials of the cards the app keeps (Room answers off the main thread only). */
    fun storedCards(): List<String> = runBlocking(Dispatchers.IO) { app.appDatabase.cardDao().loadAll().map { it.serial } }

    /**
     * Starts MainActivity by [intent], or by the launcher's tap on the app's icon, after which it shows the start
     * screen; unless [firstLaunch], the first launch was done before.
     */
    fun launch(intent: Intent? = null, firstLaunch: Boolean = false) = apply {
        if (!firstLaunch) appPrefs.edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName))
        controller.setup()
        if (intent == null && !firstLaunch) waitFor("the start screen") { activity.currentFragment is StartFragment } else idle()
    }

    /** From the start screen's menu: action_settings opens the settings, action_card_info the certificates. */
    fun openSettings(menuItem: Int = R.id.action_settings, title: Int = R.string.settings_main_title) {
        launch()
        shadowOf(activity).clickMenuItem(menuItem)
        waitForText(app.getString(title))
    }

    /** Holds card to the phone once the card job waits for it (the job's result flow keeps nothing for late listeners). */
    fun hold(card: StandInIdCard) {
        waitFor("the card job") { activity.pureCardController.nextCommand != null && listeners() > listening }
        controller.newIntent(NfcField.present(card))
        idle()
    }

    fun destination(): Int? = activity.navController.currentDestination?.id

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Taps what shows label: the clickable node that holds the index-th of its texts (a button), or else the clickable
     * one beside it in its row (the switch or radio of a settings row; [beside] takes that one in any case), or a
     * shown view of the start screen. Without index, the label is to show on one only.
     */
    fun click(label: String, index: Int? = null, beside: Boolean = false) {
        listening = listeners()
        // While a screen leaves (a step's keypad) and the next one comes in, both show: the tap waits for one.
        val target = await("one \"$label\" to tap") { target(label, index, beside) }
        if (target is SemanticsNode) {
            target.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            check((target as View).performClick()) { "\"$label\" took no tap" }
        }
        idle()
    }

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    /** Lets the main thread run (the clock moves on, so delays and transitions end) until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) = await(what) { condition().takeIf { it } }

    fun <T : Any> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what; the screen shows ${if (::controller.isInitialized) texts() else ""}" }
            idle()
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun texts(): List<String> = nodes().flatMap(::ownTexts)

    /** The text shown after the label (the value of a label and value row). */
    fun valueOf(label: String): String = texts().let { it[it.indexOf(label) + 1] }

    /** Whether the switch beside the text is on. */
    fun isOn(text: String) = (target(text, 0, true) as? SemanticsNode)?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On

    fun nodes(): List<SemanticsNode> = roots().flatMap(::subtree)

    /**
     * Ends the app: with a server of its own, with every host reachable again, it waits for the CRLs AvApp lacks, so
     * that no poll for one outlives the test; the next test's AvApp opens its own database.
     */
    override fun close() {
        crls?.let { server ->
            System.setProperty(LocalHosts.SETTING, server.hostsSetting())
            waitFor("every CRL") { CRLManager.crls.keys.all { app.certsProvider.getPemCRL(it) != null } }
        }
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        crls?.let { server ->
            server.close()
            System.setProperty(LocalHosts.SETTING, "")
        }
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
        fileProviderRoots().clear()
    }

    private fun fileProviderRoots() = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>

    private fun target(label: String, index: Int?, beside: Boolean): Any? {
        val found = roots().flatMap { root -> subtree(root).map { root to it } }.filter { label in ownTexts(it.second) }
        if (found.isEmpty()) {
            return views(activity.window.decorView).firstOrNull { it.isShown && (label == it.contentDescription || (it as? TextView)?.text?.toString() == label) }
        }
        val target = if (index == null) {
            found.mapNotNull { (root, node) -> clickableAt(root, node, beside) }.distinctBy { it.id }.singleOrNull()
        } else {
            found.getOrNull(index)?.let { (root, node) -> clickableAt(root, node, beside) }
        }
        return target
    }

    private fun clickableAt(root: SemanticsNode, node: SemanticsNode, beside: Boolean): SemanticsNode? {
        if (!beside) generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.let { return it }
        // the row's geometry: a screen that has just come is laid out a frame later
        if (node.boundsInRoot.isEmpty) return null
        val center = node.boundsInRoot.center
        return subtree(root).filter { SemanticsActions.OnClick in it.config }
                .filter { it.boundsInRoot.top < node.boundsInRoot.bottom && it.boundsInRoot.bottom > node.boundsInRoot.top && center !in it.boundsInRoot }
                .minByOrNull { minOf(abs(it.boundsInRoot.left - center.x), abs(it.boundsInRoot.right - center.x)) }
    }

    private fun listeners(): Int = if (!::controller.isInitialized) 0 else (PureCardController::class.java.getDeclaredField("_resultsFlow")
        .apply { isAccessible = true }.get(activity.pureCardController) as MutableSharedFlow<*>).subscriptionCount.value

    private fun ownTexts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The semantics of the activity's window and of the dialogs shown over it. */
    private fun roots(): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap(::views).filterIsInstance<ViewRootForTest>().map {
                // as a test rule does: a Compose view lays out what has changed when it draws, which it does not here
                it.measureAndLayoutForTest()
                it.semanticsOwner.unmergedRootSemanticsNode
            }

    companion object {
        /** From @BeforeClass, before AvApp starts loading the CRLs: their hosts point at stand-in distribution points. */
        fun servers() {
            System.setProperty(LocalHosts.SETTING, CrlDistributionServer(CRLManager.crls.values).hostsSetting())
        }
    }
}
