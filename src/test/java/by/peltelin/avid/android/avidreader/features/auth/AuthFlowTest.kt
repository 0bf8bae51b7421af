package by.peltelin.avid.android.avidreader.features.auth

import android.app.Application
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.di.SystemModule
import by.peltelin.avid.android.avidreader.features.HiltViewModelsActivity
import by.peltelin.avid.android.avidreader.features.adding.AddCardFlowTest
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel_Factory
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel_Factory
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel_Factory
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel_Factory
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel_Factory
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel_Factory
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.auth.AuthWithCardUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthUsedBrowserBySessionId
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1FromCache
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.util.CommonUtils
import com.google.firebase.FirebaseApp
import java.time.Duration
import java.util.function.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * The sign-in job through AuthFragment as MainActivity opens it with a boauth2://auth task URL: the preloader starts
 * the session at the stand-in terminal server, the info screen, PIN1 on the keypad (or by biometry when the stored card
 * keeps it), the stand-in card held to the phone, and the return URI opened in the browser that opened the link. The
 * view models are built by their factories with the use cases as the generated Dagger code and SystemModule build them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthFlowTest {
    private val crls = CrlFixture()
    private val context = RuntimeEnvironment.getApplication()
    private val terminalResource = SystemModule.provideTerminalResource(context)
    private val terminal = TerminalServer(listOf(terminalResource.getResource(AUTH_SERVER)!!.detachUrl))
    private val io = Dispatchers.IO
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context).also { by.peltelin.avid.android.avidreader.app.attachAvApp(context) }

    private val client = SystemModule.providePureTerminalClient(context, SystemModule.provideCAStorage(crls.caStorage), terminalResource)
    private val authSessions = SystemModule.provideAuthSessionHolder(context)
    private val controller = SystemModule.providePureCardController(context, SystemModule.provideIdCardEngine(context))
    private val pin1Cache = PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(GetPin1CachingEnabled(appPrefs), SavePin1ToCache(pin1Cache, appPrefs))
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val biometricPromptHelper = BiometricPromptHelper(context)
    private val host = Robolectric.buildActivity(HiltViewModelsActivity::class.java)
    private lateinit var activity: HiltViewModelsActivity
    private lateinit var navHost: NavHostFragment

    init {
        FirebaseApp.initializeApp(context)
        System.setProperty(LocalHosts.SETTING, System.getProperty(LocalHosts.SETTING) + "," + terminal.hostsSetting())
        crls.setup()
    }

    @Before
    fun openHost() {
        val res = context.resources
        val cancel = CancelAuthUseCase(client)
        val localize = LocalizeErrorMessage(context)
        val setPin1 = SetPin1ToAuthSession(authSessions)
        val serialRule = SetSessionCheckIdCardSerialRule(authSessions, SystemModule.provideSignSessionHolder(context))
        val factories = mapOf<Class<out ViewModel>, (SavedStateHandle) -> ViewModel>(
            AuthPreloaderViewModel::class.java to { _ ->
                AuthPreloaderViewModel_Factory.newInstance(res, StartNewAuthSessionUseCase(io, client, authSessions), GetAuthSessionIdFromUrlUseCase(), cancel)
            },
            AuthInfoViewModel::class.java to { h ->
                AuthInfoViewModel_Factory.newInstance(GetAuthSessionParamBySessionId(authSessions), LoadPin1EncodedOrNull(io, defaultPrefs),
                    GetCurrentStoredCard(io, database, appPrefs, defaultPrefs), localize, cancel, h)
            },
            AuthPin1InputViewModel::class.java to { h ->
                AuthPin1InputViewModel_Factory.newInstance(setPin1, serialRule, localize, cancel,
                    GetPin1FromCache(pin1Cache, appPrefs, GetPin1CacheValidityPeriod(appPrefs)), GetPin1CachingEnabled(appPrefs), h)
            },
            AuthPin1BiometricViewModel::class.java to { h ->
                AuthPin1BiometricViewModel_Factory.newInstance(res, setPin1, biometricPromptHelper, serialRule, cancel, GetPin1FromPrivateStorage(), h)
            },
            AuthCardInteractViewModel::class.java to { h ->
                AuthCardInteractViewModel_Factory.newInstance(res,
                    AuthWithCardUseCase(io, client, controller, authSessions, DecomposeIdCardProtocolException(context), pin1Receiver),
                    GetAuthReturnUriUseCase(io, client, authSessions), GetAuthUsedBrowserBySessionId(authSessions), controller, localize, cancel, h)
            },
            AuthErrorViewModel::class.java to { h -> AuthErrorViewModel_Factory.newInstance(cancel, h) },
        )
        HiltViewModelsActivity.viewModels.clear()
        factories.forEach { (type, factory) -> HiltViewModelsActivity.viewModels[type.name] = Function(factory) }

        // Frames come as the clock moves on: the waiting indicators would otherwise draw frames for ever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        activity = host.setup().get()
        biometricPromptHelper.setup(activity)
        navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        navHost.navController.graph = navHost.navController.createGraph(startDestination = START) {
            fragment<Fragment>(START)
            fragment<AuthFragment>(AUTH)
        }
    }

    @After
    fun close() {
        // The frame the screen asked for last is drawn with nothing left to ask for the next, so the main thread's
        // Choreographer, which the next test's compositions use again, waits for no frame that never comes.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        terminal.close()
        crls.close()
        database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun authUrlSignsInThroughInfoPin1AndTheCardAndReturnsToTheBrowser() {
        val id = openAuth()
        enterPin1(PIN1)
        holdCard()

        waitFor("the return") { navHost.navController.currentDestination?.route == START }
        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals(BROWSER, back.`package`)
        // Launched from a job flow: the return URI is where the terminal's redirects end.
        assertTrue("${back.data}", back.data.toString().startsWith("$RETURN_URI?code="))
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun wrongPin1ReturnsToPin1WithTheAttemptsLeft() {
        openAuth()
        enterPin1("000000")
        holdCard()

        waitForText(string(R.string.auth_info_screen_title))
        click(string(R.string.auth_info_screen_button_auth))
        waitForText(context.getString(R.string.auth_pin1_input_screen_error_wrong_pin1, 2))
    }

    @Test
    @Config(shadows = [AddCardFlowTest.CardTakenAwayIsoDep::class])
    fun theErrorScreenCancelsTheSessionOnTheServer() {
        val id = openAuth()
        enterPin1(PIN1)
        holdCard()

        waitForText(string(R.string.error_reading_card_process_error))
        click(string(R.string.page_error_button_cancel))
        waitFor("the session cancelled") { terminal.state(id) == TerminalServer.State.CANCELLED }
        waitFor("the start destination") { navHost.navController.currentDestination?.route == START }
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun theStoredCardsPin1ComesByFingerprintAndTheCardSignsIn() {
        val id = openAuth(keepPin1UnderBiometry())
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        holdCard()

        waitFor("the return") { navHost.navController.currentDestination?.route == START }
        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
        assertEquals(BROWSER, shadowOf(activity).nextStartedActivity.`package`)
    }

    @Test
    fun aCancelledFingerprintPromptLeavesForPin1OnTheKeypad() {
        openAuth(keepPin1UnderBiometry())
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")

        waitForText(string(R.string.auth_biometric_redirect_to_manual))
        assertTrue(string(R.string.auth_pin1_input_screen_title) in texts())
    }

    /** The card is stored and its PIN1 kept under biometry, as the add-card flow leaves them. */
    private fun keepPin1UnderBiometry(): Int = runBlocking {
        val stored = Card().apply {
            serial = CommonUtils.toBase64(card.serial())
            esign_cert01 = CommonUtils.toBase64(card.certificate().encoded)
        }
        SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))(stored).getOrThrow()
        SavePinIntoPrivateStorage(io)(PIN(PinType.PIN1, PIN1)).getOrThrow()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        R.string.auth_biometric_screen_title
    }

    /** A service opens a session at the terminal and the browser hands its deep link to the app. */
    private fun openAuth(pin1Title: Int = R.string.auth_pin1_input_screen_title): String {
        val id = terminal.newAuthSession(RETURN_URI, BROWSER)
        val url = "boauth2://auth?session=$id&device=idcard&launched=job_flow&server-id=$AUTH_SERVER"
        navHost.navController.navigate(navHost.navController.graph.findNode(AUTH)!!.id, bundleOf(AuthFragment.AUTH_TASK_URL to url))
        waitForText(string(R.string.auth_info_screen_title))
        click(string(R.string.auth_info_screen_button_auth))
        waitForText(string(pin1Title))
        return id
    }

    private fun enterPin1(pin: String) = pin.forEach { click(it.toString()) }

    /** Holds the card to the phone once the card job waits for it. */
    private fun holdCard() {
        @Suppress("UNCHECKED_CAST")
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        waitFor("the card job") { controller.nextCommand != null && results.subscriptionCount.value > 0 }
        controller.startNfc(NfcField.present(card))
    }

    private fun string(id: Int) = context.getString(id)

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

    private companion object {
        const val START = "start"
        const val AUTH = "auth"
        const val AUTH_SERVER = "dev-oauth-alpha"
        const val RETURN_URI = "https://service.example/back"
        const val BROWSER = "org.example.browser"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "112233"
    }
}
