package by.peltelin.avid.android.avidreader.features.manage

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.features.HiltViewModelsActivity
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel_Factory
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel_Factory
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel_Factory
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel_Factory
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel_Factory
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel_Factory
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.IdCardExceptionToBusinessLogicException
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard
import by.peltelin.avid.android.avidreader.usecases.belvevex.ClearPin1Cache
import by.peltelin.avid.android.avidreader.usecases.belvevex.ClearPin1CacheForCard
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin1UseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin2UseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ManagePinActionUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnblockPinUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnsuspendPin1UseCase
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.time.Duration
import java.util.function.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.annotation.Config
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider

/**
 * The manage-card flow through ManageCardFragment: its NavHost, screens and ViewModels (built by their
 * factories with the real use cases), and the stand-in card held to the phone when the card screen waits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class ManageCardFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context).also { by.peltelin.avid.android.avidreader.app.attachAvApp(context) }
    private val io = Dispatchers.IO

    // As SystemModule provides them.
    private val controller = PureCardController(context, IdCardEngine(context).apply { setup() }).apply { setup() }
    private val auditLogHolder = AuditLogHolder()
    private val decompose = DecomposeIdCardProtocolException(context)
    private val privateStorage = PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(GetPin1CachingEnabled(appPrefs), SavePin1ToCache(privateStorage, appPrefs))
    private val discover = DiscoverCardUseCase(io, controller, decompose, pin1Receiver)
    private val changePin2 = ChangePin2UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase())
    private val managePin = ManagePinActionUseCase(
        ChangePin1UseCase(io, controller, decompose, ExtractGetSerialCommandResultUseCase()),
        changePin2,
        UnsuspendPin1UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase()),
        UnblockPinUseCase(io, controller, decompose, ExtractGetSerialCommandResultUseCase())
    )
    private val storedCard = GetCurrentStoredCard(io, database, appPrefs, defaultPrefs)

    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private lateinit var activity: HiltViewModelsActivity

    @Before
    fun openManageCardFragment() {
        val res = context.resources
        val factories = mapOf<Class<out ViewModel>, (SavedStateHandle) -> ViewModel>(
            ManageCardOperationListViewModel::class.java to { _ -> ManageCardOperationListViewModel_Factory.newInstance() },
            ManageCardPinInputViewModel::class.java to { h -> ManageCardPinInputViewModel_Factory.newInstance(h) },
            ManageCardInteractViewModel::class.java to { h ->
                ManageCardInteractViewModel_Factory.newInstance(
                    res, controller, managePin, LocalizeErrorMessage(context),
                    ClearPin1CacheForCard(ClearPin1Cache(privateStorage, appPrefs), appPrefs),
                    ClearPin1FromPrivateStorage(io), ClearPin2FromPrivateStorage(io),
                    IsPin1InPrivateStorage(LoadPin1EncodedOrNull(io, defaultPrefs), storedCard),
                    IsPin2InPrivateStorage(LoadPin2EncodedOrNull(io, defaultPrefs), storedCard), storedCard,
                    ReadAuditLogFromCard(controller, pin1Receiver, IdCardExceptionToBusinessLogicException(decompose)),
                    auditLogHolder, h
                )
            },
            ManageCardSavePinViewModel::class.java to { h ->
                ManageCardSavePinViewModel_Factory.newInstance(BiometricPromptHelper(context).apply { setup(activity) }, SavePinIntoPrivateStorage(io), res, h)
            },
            ManageCardErrorViewModel::class.java to { h -> ManageCardErrorViewModel_Factory.newInstance(h) },
            ManageCardAuditViewModel::class.java to { h -> ManageCardAuditViewModel_Factory.newInstance(auditLogHolder, res, h) },
        )
        HiltViewModelsActivity.viewModels.clear()
        factories.forEach { (type, factory) -> HiltViewModelsActivity.viewModels[type.name] = Function(factory) }

        // No animations: the waiting spinner would run forever on the test's clock.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        activity = Robolectric.buildActivity(HiltViewModelsActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ManageCardFragment()).commitNow()
        waitFor { string(R.string.manage_op_list_title) in texts() }
    }

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun pin1IsChangedStepByStepAndTheCardTakesTheNewPin() {
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        waitFor { string(R.string.manage_card_screen_success_title) in texts() }
        waitFor { string(R.string.manage_op_list_title) in texts() }
        assertEquals(CommonUtils.toBase64(card.serial()), withCard { discover("654321") }.getOrThrow().serial)
    }

    @Test
    fun pukUnblocksPin2WithANewOne() {
        repeat(3) { withCard { changePin2(PIN1, "0000000", "7654321") } }
        assertTrue(withCard { changePin2(PIN1, PIN2, "7654321") }.exceptionOrNull() is PIN2ISBlocked)

        choose(R.string.manage_op_list_item_unblock_pin2_subtitle)
        enter(R.string.manage_op_type_puk_input_description, PUK)
        enter(R.string.manage_op_type_pin2_new_input_description, "1112223")
        holdCard()

        waitFor { string(R.string.manage_op_list_title) in texts() }
        assertTrue(withCard { changePin2(PIN1, "1112223", "7654321") }.isSuccess)
    }

    @Test
    fun canUnsuspendsPin1AndItsTriesComeBack() {
        repeat(2) { withCard { discover("000000") } }

        choose(R.string.manage_op_list_item_unsuspend_pin1_subtitle)
        enter(R.string.manage_op_type_can_input_description, CAN)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        holdCard()

        waitFor { string(R.string.manage_op_list_title) in texts() }
        assertEquals(2, (withCard { discover("000000") }.exceptionOrNull() as WrongPIN1).attempts)
    }

    @Test
    fun auditLogScreenListsTheCardsOperations() {
        assertTrue(withCard { discover(PIN1) }.isSuccess)

        choose(R.string.manage_op_list_item_show_audit_log_subtitle)
        enter(R.string.manage_op_type_pin1_input_description, PIN1)
        holdCard(R.string.manage_card_screen_waiting_read_text)

        waitFor { string(R.string.manage_audit_screen_operation) in texts() }
        val texts = texts()
        val rows = texts.drop(texts.indexOf(string(R.string.manage_audit_screen_execution_number)) + 1).chunked(2).associate { it[0] to it.getOrNull(1) }
        // The discovery read DG3 once and authenticated with PIN1; reading the log authenticated again.
        assertEquals("1", rows[context.getString(R.string.manage_audit_screen_read, "DG3")])
        assertEquals("2", rows[string(R.string.manage_audit_screen_pin1_successful_auth_attempt)])
        assertEquals("0", rows[string(R.string.manage_audit_screen_change_pin2)])
        assertTrue(texts.any { it.startsWith(context.getString(R.string.manage_audit_screen_total_operations, 0).substringBefore("0")) })
    }

    @Test
    fun aWrongOldPinShowsTheTriesLeft() {
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, "000000")
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        waitFor { context.getString(R.string.pin1_failed_attempt, 2) in texts() }
        click(string(R.string.page_error_button_cancel))
        waitFor { string(R.string.manage_op_list_title) in texts() }
    }

    @Test
    fun aNewPin1OnTheStoredCardReplacesThePin1KeptUnderBiometry() {
        val saveCard = SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))
        assertTrue(withCard { DiscoverAndSaveCardUseCase(io, discover, saveCard)(PIN1) }.isSuccess)
        defaultPrefs.edit().putString("enc_pin1", "AAAA").putString("enc_pin1_iv", "AAAA").commit()

        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        waitFor { string(R.string.manage_save_pin_screen_save_pin1_title) in texts() }
        assertEquals(null, defaultPrefs.getString("enc_pin1_iv", null))
        click(string(R.string.page_save_pin_button_confirm))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { string(R.string.manage_save_pin_screen_save_pin1_success) in texts() }
        val kept = BiometricUtil.getDecryptCipher(BiometricUtil.getSecretKey("PIN1"), Base64.decode(defaultPrefs.getString("enc_pin1_iv", null), Base64.DEFAULT))
            .doFinal(Base64.decode(defaultPrefs.getString("enc_pin1", null), Base64.DEFAULT))
        assertEquals("654321", String(kept))
        waitFor { string(R.string.manage_op_list_title) in texts() }
    }

    private fun string(@StringRes id: Int) = context.getString(id)

    private fun choose(@StringRes operation: Int) = click(string(operation))

    /** Waits for the step that asks for [code] and types it on the keypad. */
    private fun enter(@StringRes step: Int, code: String) {
        waitFor { string(step) in texts() }
        code.forEach { click(it.toString()) }
    }

    /** Waits until the card screen has given its command to the card controller, then holds the card to the phone. */
    private fun holdCard(@StringRes callToAction: Int = R.string.manage_card_screen_waiting_apply_changes_text) {
        waitFor { string(callToAction) in texts() && controller.nextCommand != null && resultsListeners() > listening }
        controller.startNfc(NfcField.present(card))
    }

    private var listening = 0

    private fun resultsListeners(): Int = (PureCardController::class.java.getDeclaredField("_resultsFlow")
        .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>).subscriptionCount.value

    /** Runs a card job outside the flow: the job waits for the card, then the card is held to the phone. */
    private fun <T> withCard(job: suspend () -> Result<T>): Result<T> = runBlocking {
        val before = resultsListeners()
        val running = async(Dispatchers.Default) { job() }
        withTimeout(10_000) { while (controller.nextCommand == null || resultsListeners() <= before) delay(5) }
        controller.startNfc(NfcField.present(card))
        withTimeout(30_000) { running.await() }.also { listening = resultsListeners() }
    }

    private fun click(text: String) {
        val node = nodes().first { SemanticsActions.OnClick in it.config && text in subtreeTexts(it) }
        listening = resultsListeners()
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main thread run (the clock moves on, so delays and transitions end) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "gave up waiting; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun texts(): List<String> = nodes().flatMap { ownTexts(it) }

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

    private companion object {
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "246810"
    }
}
