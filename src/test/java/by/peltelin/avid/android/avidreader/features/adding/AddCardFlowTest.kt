package by.peltelin.avid.android.avidreader.features.adding

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel_Factory
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel_Factory
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel_Factory
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel_Factory
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel_Factory
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel_HiltModules_KeyModule_ProvideFactory
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.IsCurrentStoredCardBelongToUnderageUser
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import by.peltelin.avid.android.avidreader.util.CommonUtils
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider

/**
 * The add-card job through AddCardFragment, opened from a start destination as MainActivity's navigation opens it:
 * PIN1 on the keypad, the stand-in card held to the phone when the job waits for it (an NFC tag intent given to
 * PureCardController.startNfc, as MainActivity does), keeping PIN1 under biometry (Robolectric's biometric prompt),
 * success and back. The view models are built by their factories with the use cases as the generated Dagger code
 * builds them; HostActivity hands them to hiltViewModel() as Hilt's activity component does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddCardFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context).also { by.peltelin.avid.android.avidreader.app.attachAvApp(context) }
    private val io = Dispatchers.IO

    // As SystemModule provides them.
    private val controller = PureCardController(context, IdCardEngine(context).apply { setup() }).apply { setup() }
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(
        GetPin1CachingEnabled(appPrefs),
        SavePin1ToCache(PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }, appPrefs)
    )
    private val discoverAndSave = DiscoverAndSaveCardUseCase(
        io,
        DiscoverCardUseCase(io, controller, DecomposeIdCardProtocolException(context), pin1Receiver),
        SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))
    )
    private val getCurrentStoredCard = GetCurrentStoredCard(io, database, appPrefs, defaultPrefs)
    // As RuntimeEnvironmentModule provides it; MainActivity sets it up with itself.
    private val biometricPromptHelper = BiometricPromptHelper(context)

    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val host = Robolectric.buildActivity(HostActivity::class.java)
    private lateinit var activity: HostActivity
    private lateinit var navHost: NavHostFragment

    @Before
    fun openAddCard() {
        // Frames come as the clock moves on: the screens' endless waiting indicators would otherwise draw frames for
        // ever within one idle of the main looper.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        activity = host.setup().get()
        activity.viewModels = mapOf(
            AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory.provide() to { handle ->
                AddCardPinInputViewModel_Factory.newInstance(handle)
            },
            AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory.provide() to { handle ->
                AddCardCardInteractViewModel_Factory.newInstance(context.resources, controller, discoverAndSave, LocalizeErrorMessage(context), handle)
            },
            AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory.provide() to { handle ->
                AddCardSavePinViewModel_Factory.newInstance(biometricPromptHelper, SavePinIntoPrivateStorage(io), handle)
            },
            AddCardSuccessViewModel_HiltModules_KeyModule_ProvideFactory.provide() to { handle ->
                AddCardSuccessViewModel_Factory.newInstance(IsCurrentStoredCardBelongToUnderageUser(io, getCurrentStoredCard), handle)
            },
            AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide() to { handle ->
                AddCardErrorViewModel_Factory.newInstance(handle)
            },
        )
        biometricPromptHelper.setup(activity)

        navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        navHost.navController.graph = navHost.navController.createGraph(startDestination = START) {
            fragment<Fragment>(START)
            fragment<AddCardFragment>(ADD_CARD)
        }
        navHost.navController.navigate(ADD_CARD)
        waitForText(activity.getString(R.string.add_card_pin_input_screen_title))
    }

    @After
    fun closeActivityAndDatabase() {
        // The frame the screen asked for last is drawn with nothing left to ask for the next, so the main thread's
        // Choreographer, which the next test's compositions use again, waits for no frame that never comes.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun pin1AndTheCardAddTheCardAndPin1IsKeptUnderBiometry() {
        enterPinAndHoldCard(PIN1)

        waitForText(activity.getString(R.string.add_card_screen_save_pin_title))
        assertEquals(CommonUtils.toBase64(card.serial()), runBlocking { getCurrentStoredCard() }.getOrThrow()!!.serial)

        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        click(activity.getString(R.string.page_save_pin_button_confirm))
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        waitForText(activity.getString(R.string.add_success_screen_message_default))
        val iv = Base64.decode(defaultPrefs.getString("enc_pin1_iv", null), Base64.DEFAULT)
        val encrypted = Base64.decode(defaultPrefs.getString("enc_pin1", null), Base64.DEFAULT)
        val kept = BiometricUtil.getDecryptCipher(BiometricUtil.getSecretKey("PIN1"), iv).doFinal(encrypted)
        assertEquals(PIN1, kept.toString(Charsets.UTF_8))

        click(activity.getString(R.string.add_success_screen_button_finish))
        waitFor("the start destination") { navHost.navController.currentDestination?.route == START }
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun wrongPin1ShowsTheAttemptsLeftOnThePinScreenAndNoCardIsSaved() {
        enterPinAndHoldCard("000000")

        waitForText(activity.getString(R.string.auth_pin1_input_screen_error_wrong_pin1, 2))
        assertNull(runBlocking { getCurrentStoredCard() }.getOrNull())
    }

    @Test
    @Config(shadows = [CardTakenAwayIsoDep::class])
    fun cardTakenAwayWhileReadShowsTheReadErrorAndCloseLeavesTheFeature() {
        enterPinAndHoldCard(PIN1)

        waitForText(activity.getString(R.string.error_reading_card_process_error))
        click(activity.getString(R.string.page_error_button_cancel))
        waitFor("the start destination") { navHost.navController.currentDestination?.route == START }
    }

    /** Enters the PIN on the keypad, then holds the card to the phone once the job waits for it. */
    private fun enterPinAndHoldCard(pin: String) {
        @Suppress("UNCHECKED_CAST")
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        val listening = results.subscriptionCount.value
        pin.forEach { click(it.toString()) }
        // The result flow keeps nothing for late subscribers, so the card answers once the job listens.
        waitFor("the card job") { controller.nextCommand != null && results.subscriptionCount.value > listening }
        controller.startNfc(NfcField.present(card))
    }

    private fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "waited in vain for $what; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun click(label: String) {
        val button = nodes().first { SemanticsActions.OnClick in it.config && label in texts(it) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun texts(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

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

    /**
     * The activity as Hilt's generated activity component serves hiltViewModel(): the view model keys, and a view
     * model component that builds each view model with the destination's SavedStateHandle.
     */
    class HostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        lateinit var viewModels: Map<String, (SavedStateHandle) -> ViewModel>

        override fun generatedComponent(): Any = object : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
            override fun getViewModelKeys(): Set<String> = viewModels.keys

            override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
                private lateinit var handle: SavedStateHandle

                override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

                override fun build(): ViewModelComponent =
                    object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
                        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
                            viewModels.mapValues { (_, make) -> Provider { make(handle) } }

                        override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
                    }
            }
        }
    }

    /** The stand-in card taken away from the phone after a few exchanges, in the middle of the reading. */
    @Implements(IsoDep::class)
    class CardTakenAwayIsoDep : StandInIsoDep() {
        private var exchanges = 0

        @Implementation
        override fun transceive(data: ByteArray): ByteArray {
            if (++exchanges > 8) throw TagLostException("Tag was lost.")
            return super.transceive(data)
        }
    }

    private companion object {
        const val START = "start"
        const val ADD_CARD = "addCard"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "246810"
    }
}
