package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import standin.idcard.NfcField
import standin.idcard.StandInIdCard

/**
 * The app as a user runs it, for the job tests: MainActivity started by [intent] (the launcher's or a link's) under
 * the real AvApp, after the first launch and with notifications allowed; its screens read and clicked through their
 * semantics, and a card held to the phone as the tag intent that NFC foreground dispatch delivers to the activity.
 */
class AppRun(intent: Intent) : AutoCloseable {
    val app: AvApp = ApplicationProvider.getApplicationContext()

    init {
        app.getSharedPreferences("AvApp", Context.MODE_PRIVATE).edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No animations: the waiting indicators would run for ever on the test's clock.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val activity: MainActivity get() = controller.get()
    private var listening = 0

    /** Waits until the card screen shows [waitingText] and its job waits for the card, then holds [card] to the phone. */
    fun holdCard(card: StandInIdCard, waitingText: String) {
        waitFor("the card job") { waitingText in texts() && activity.pureCardController.nextCommand != null && resultsListeners() > listening }
        controller.newIntent(NfcField.present(card))
    }

    private fun resultsListeners(): Int = (PureCardController::class.java.getDeclaredField("_resultsFlow")
        .apply { isAccessible = true }.get(activity.pureCardController) as MutableSharedFlow<*>).subscriptionCount.value

    fun destination(): Int? = activity.navController.currentDestination?.id

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    /** Lets the main thread run (the clock moves on, so delays and transitions end) until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun click(label: String) {
        val button = nodes().first { SemanticsActions.OnClick in it.config && label in subtreeTexts(it) }
        listening = resultsListeners()
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    fun texts(): List<String> = nodes().flatMap { ownTexts(it) }

    private fun ownTexts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun subtreeTexts(node: SemanticsNode): List<String> = ownTexts(node) + node.children.flatMap { subtreeTexts(it) }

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

    /** Ends the activity; the next test's AvApp opens its own database. */
    override fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }
}

/** The card stored and the pins kept under biometry, as the add-card flow leaves them; the phone has a fingerprint. */
fun storeCardWithPinsUnderBiometry(card: StandInIdCard, vararg pins: PIN) = runBlocking {
    val app: AvApp = ApplicationProvider.getApplicationContext()
    val stored = Card().apply {
        serial = CommonUtils.toBase64(card.serial())
        esign_cert01 = CommonUtils.toBase64(card.certificate().encoded)
    }
    val lastCard = SaveLastCardIdUseCase(Dispatchers.IO, AppDatabaseModule.provideAppSharedPreferences(app))
    SaveCardUseCase(Dispatchers.IO, AppDatabaseModule.provideCardRepository(app.appDatabase), lastCard)(stored).getOrThrow()
    pins.forEach { SavePinIntoPrivateStorage(Dispatchers.IO)(it).getOrThrow() }
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
}
