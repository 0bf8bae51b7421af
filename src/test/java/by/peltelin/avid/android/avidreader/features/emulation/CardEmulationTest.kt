package by.peltelin.avid.android.avidreader.features.emulation

import android.app.Application
import android.content.Intent
import android.nfc.cardemulation.HostApduService
import android.os.IMessenger
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.HceModule_ProvideHceManagerFactory
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationScreen
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationUiState.Phase
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel
import by.peltelin.avid.android.avidreader.hce.HCEService
import by.peltelin.avid.android.avidreader.intf.HceResult
import by.peltelin.avid.android.avidreader.intf.HceResultReceiver
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import com.google.firebase.FirebaseApp
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Card emulation: the screen's ViewModel starts the presentation of the stored card, and a reader talks to the HCE
 * service the way Android's NFC service does (command APDUs in, response APDUs out, deactivation when it leaves).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardEmulationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context)
    private val io = Dispatchers.IO
    private val hceManager = HceModule_ProvideHceManagerFactory.provideHceManager(context)
    private lateinit var activity: ComponentActivity

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    private val eidDg2 = ByteArray(200) { it.toByte() }
    private val card = Card().apply {
        serial = base64("0102030405060708")
        nameLa = "IVANOU IVAN"
        cfg = base64("C0F1")
        so = base64("50")
        ds = base64("30820001")
        dsc = base64("30820002")
        eid_dg1 = base64("610A")
        eid_dg2 = Base64.getEncoder().encodeToString(eidDg2)
        esign_cert01 = "MIIB"
    }

    @Test
    fun storedCardIsPresentedToAReaderAndTheScreenFollowsTheTransfer() {
        storeCard()
        switchHce(true)
        val viewModel = show()
        await("presentation") { viewModel.uiState.value.takeIf { it.phase == Phase.WAITING } }
        assertTrue(texts().contains(string(R.string.card_emu_main_message_how_to_use_it)))

        val reader = Reader(service())
        assertEquals("6F12840541564553549000", reader.transceive("00A4040005F112235212"))
        assertEquals("01020304050607089000", reader.transceive("00CB010000"))
        // Le 0x80 of a 200-byte file: 128 bytes, then 72 (0x48) more by GET DATA NEXT.
        assertEquals(hex(eidDg2.copyOfRange(0, 128)) + "9148", reader.transceive("00CB01020080"))
        assertEquals(hex(eidDg2.copyOfRange(128, 200)) + "9000", reader.transceive("00C0000000FF"))
        assertEquals("6A82", reader.transceive("00CB0A0000"))

        val transfer = await("transfer") { viewModel.uiState.value.takeIf { it.phase == Phase.TRANSFER && it.progress > 0.04f } }
        assertEquals(5 * 0.0085f, transfer.progress, 1e-4f)
        assertEquals(transfer.progress, progressShown(), 1e-4f)

        reader.leave()
        await("success") { viewModel.uiState.value.takeIf { it.phase == Phase.SUCCESS } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.card_emu_main_message_success)))
        assertEquals(1f, progressShown(), 0f)
    }

    @Test
    fun serviceRefusesWhileHceIsSwitchedOffOrNoPresentationRuns() {
        storeCard()
        switchHce(false)
        val results = CopyOnWriteArrayList<HceResult>()
        hceManager.startHcePresentation(object : HceResultReceiver {
            override fun onFinish(result: HceResult) {
                results += result
            }
        })
        val reader = Reader(service())

        assertEquals("6982", reader.transceive("00A4040005F112235212"))
        reader.leave()
        await("result") { results.singleOrNull() }
        assertEquals(HceResult(false, string(R.string.hce_message_not_active)), results.single())

        // The presentation ended with the reader's leaving, so even with HCE on the next reader is refused.
        switchHce(true)
        assertEquals("6982", reader.transceive("00A4040005F112235212"))
    }

    @Test
    fun commandTheEmulatorFailsOnIsAnsweredWith6F00AndTheScreenShowsTheError() {
        FirebaseApp.initializeApp(context)
        storeCard()
        switchHce(true)
        val viewModel = show()
        await("presentation") { viewModel.uiState.value.takeIf { it.phase == Phase.WAITING } }
        val reader = Reader(service())

        assertEquals("6F00", reader.transceive("00A4"))
        reader.leave()
        val error = await("error") { viewModel.uiState.value.takeIf { it.phase == Phase.ERROR } }
        assertEquals(string(R.string.hce_message_apdu_error), error.errorText)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.card_emu_main_message_error)))
    }

    @Test
    fun screenWithoutStoredCardOffersToAddOneAndWithHceOffSaysItIsUnavailable() {
        switchHce(true)
        val viewModel = show()
        await("no card") { viewModel.uiState.value.takeIf { it.phase == Phase.NO_CARD } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.card_emu_main_message_no_saved_card)))
        val buttons = nodes().filter { SemanticsActions.OnClick in it.config }.map { it.children.flatMap(::textsOf) }
        assertTrue(listOf(string(R.string.card_emu_main_button_add_card)) in buttons)

        storeCard()
        switchHce(false)
        val unavailable = show()
        await("unavailable") { unavailable.uiState.value.takeIf { it.phase == Phase.NFC_UNAVAILABLE } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.card_emu_main_message_nfc_unavailable)))
    }

    /** A reader in the field, speaking to the service through its messenger as Android's NFC service does. */
    private inner class Reader(service: HCEService) {
        private val replies = ArrayDeque<ByteArray>()
        private val nfcService = Messenger(object : IMessenger.Stub() {
            override fun send(msg: Message) {
                replies += msg.data.getByteArray("data")!!
            }
        })
        private val apduService = Messenger(service.onBind(Intent(HostApduService.SERVICE_INTERFACE)))

        fun transceive(command: String): String {
            apduService.send(Message.obtain(null, HostApduService.MSG_COMMAND_APDU).apply {
                data = bundleOf("data" to command.hexToByteArray())
                replyTo = nfcService
            })
            return hex(await("reply to $command") { replies.removeFirstOrNull() })
        }

        fun leave() {
            apduService.send(Message.obtain(null, HostApduService.MSG_DEACTIVATED, HostApduService.DEACTIVATION_LINK_LOSS, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The service as Android creates it, with what the app's dependency injection gives it. */
    private fun service() = Robolectric.buildService(HCEService::class.java).create().get().apply {
        hceManager = this@CardEmulationTest.hceManager
        appDatabase = database
        appPrefs = this@CardEmulationTest.appPrefs
    }

    private fun show(): CardEmulationViewModel {
        val viewModel = CardEmulationViewModel(context.resources, hceManager, GetCurrentStoredCard(io, database, appPrefs, defaultPrefs))
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AvIDReaderTheme(dynamicColor = false) {
                CardEmulationScreen(CardEmulationNavActions(rememberNavController()) {}, {}, viewModel)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    private fun storeCard() = runBlocking {
        SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))(card).getOrThrow()
    }

    private fun switchHce(on: Boolean) {
        defaultPrefs.edit().putBoolean(string(R.string.pref_allow_hce_active_card), on).commit()
    }

    private fun <T : Any> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what within 10 s" }
            Thread.sleep(5)
        }
    }

    private fun progressShown(): Float =
        nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }.single().current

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

    private fun base64(hex: String) = Base64.getEncoder().encodeToString(hex.hexToByteArray())

    private fun hex(bytes: ByteArray) = bytes.toHexString().uppercase()
}
