package by.peltelin.avid.android.avidreader.features.sign

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.di.SystemModule
import by.peltelin.avid.android.avidreader.features.HiltViewModelsActivity
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.pin1.BelleFen1InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin1.BelleFen1InputViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.pin2.BelleFen2InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2.BelleFen2InputViewModel_Factory
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel_Factory
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.belvevex.ClearPin1Cache
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1FromCache
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.belvevex.SetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo
import by.peltelin.avid.android.avidreader.usecases.downloader.RetrieveInternetFileSize
import by.peltelin.avid.android.avidreader.usecases.downloader.ShowDownloadedFile
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin2UseCase
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignUsedBrowserBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SignWithCardUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase
import com.google.firebase.FirebaseApp
import java.time.Duration
import java.util.function.Function
import kotlin.random.Random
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * The sign flow through SignFragment (opened by the activity's navigation with a sign link): its NavHost,
 * screens and ViewModels built by their factories with the real use cases, the stand-in terminal server
 * and the stand-in card held to the phone when the card screen waits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class SignFlowTest {
    private val crls = CrlFixture()
    private val context = RuntimeEnvironment.getApplication()
    private val terminalResource = SystemModule.provideTerminalResource(context)
    private val terminal = TerminalServer(listOf(SIGN_SERVER).map { terminalResource.getResource(it)!!.detachUrl })
    private val io = Dispatchers.IO

    private val client = SystemModule.providePureTerminalClient(context, SystemModule.provideCAStorage(crls.caStorage), terminalResource)
    private val authSessions = SystemModule.provideAuthSessionHolder(context)
    private val signSessions = SystemModule.provideSignSessionHolder(context)
    private val controller = SystemModule.providePureCardController(context, SystemModule.provideIdCardEngine(context))
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context).also { by.peltelin.avid.android.avidreader.app.attachAvApp(context) }
    private val decompose = DecomposeIdCardProtocolException(context)
    private val privateStorage = PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(GetPin1CachingEnabled(appPrefs), SavePin1ToCache(privateStorage, appPrefs))
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val document = Random.nextBytes(6000)
    // As RuntimeEnvironmentModule provides it; the activity sets it up with itself.
    private val biometricPromptHelper = BiometricPromptHelper(context)

    private lateinit var activity: HiltViewModelsActivity
    private lateinit var navController: NavController

    init {
        // As the app's start does: errors are logged to Crashlytics.
        FirebaseApp.initializeApp(context)
        System.setProperty(LocalHosts.SETTING, System.getProperty(LocalHosts.SETTING) + "," + terminal.hostsSetting())
        crls.setup()
    }

    @Before
    fun buildViewModels() {
        val res = context.resources
        val cancel = CancelSignUseCase(client)
        val downloader = FileDownloadingModule.provideBelTlsPartialFileDownloader(context, client)
        val storedCard = GetCurrentStoredCard(io, database, appPrefs, defaultPrefs)
        val factories = mapOf<Class<out ViewModel>, (SavedStateHandle) -> ViewModel>(
            SignPreloaderViewModel::class.java to { _ ->
                SignPreloaderViewModel_Factory.newInstance(res, StartNewSignSessionUseCase(io, client, signSessions), GetSignSessionIdFromUrlUseCase(), cancel)
            },
            SignInfoViewModel::class.java to { h ->
                SignInfoViewModel_Factory.newInstance(GetSignSessionParamBySessionId(signSessions), LoadPin1EncodedOrNull(io, defaultPrefs),
                    LoadPin2EncodedOrNull(io, defaultPrefs), storedCard, LocalizeErrorMessage(context), cancel, res, h)
            },
            SigningFileViewModel::class.java to { _ ->
                SigningFileViewModel_Factory.newInstance(AddFileToDownloaderQueue(downloader), StopDownloading(downloader), ShowDownloadedFile(downloader),
                    GetLastDownloadedFileInfo(downloader), RetrieveInternetFileSize(io))
            },
            BelleFen1InputViewModel::class.java to { h ->
                BelleFen1InputViewModel_Factory.newInstance(SetPin1ToSignSession(signSessions), GetPin2FromSignSession(signSessions), cancel,
                    GetPin1FromCache(privateStorage, appPrefs, GetPin1CacheValidityPeriod(appPrefs)), GetPin1CachingEnabled(appPrefs), h)
            },
            BelleFen2InputViewModel::class.java to { h -> BelleFen2InputViewModel_Factory.newInstance(SetPin2ToSignSession(signSessions), cancel, h) },
            SignCardInteractViewModel::class.java to { h ->
                SignCardInteractViewModel_Factory.newInstance(res, SignWithCardUseCase(io, client, controller, signSessions, decompose, pin1Receiver),
                    GetSignReturnUriUseCase(io, client, signSessions), controller, SetSessionCheckIdCardSerialRule(authSessions, signSessions),
                    SetPin1ToSignSession(signSessions), SetPin2ToSignSession(signSessions), GetSignUsedBrowserBySessionId(signSessions), cancel, h)
            },
            SignErrorViewModel::class.java to { h -> SignErrorViewModel_Factory.newInstance(cancel, h) },
            SignBiometricViewModel::class.java to { h ->
                SignBiometricViewModel_Factory.newInstance(SetPin1ToSignSession(signSessions), SetPin2ToSignSession(signSessions),
                    LoadPin1EncodedOrNull(io, defaultPrefs), LoadPin2EncodedOrNull(io, defaultPrefs), biometricPromptHelper,
                    SetSessionCheckIdCardSerialRule(authSessions, signSessions), cancel, GetPin1FromPrivateStorage(),
                    GetPin2FromPrivateStorage(), h)
            },
        )
        HiltViewModelsActivity.viewModels.clear()
        factories.forEach { (type, factory) -> HiltViewModelsActivity.viewModels[type.name] = Function(factory) }
        // No animations: the waiting spinner would run forever on the test's clock.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @After
    fun close() {
        if (::activity.isInitialized) activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        terminal.close()
        crls.close()
        database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun signLinkDownloadsTheDocumentAndSignsItWithTheCardThenReturnsToTheService() {
        val id = openSignLink()
        waitFor { string(R.string.sign_info_screen_title) in texts() && string(R.string.sign_file_screen_button_start_download) in texts() }
        assertTrue(SIGN_SERVER_NAME in texts())
        click(string(R.string.sign_file_screen_button_start_download))
        waitFor { string(R.string.sign_file_screen_button_show_file) in texts() }
        // The view asked the document's size first (a request without a range), then downloaded it in ranges.
        assertEquals(listOf("", "bytes=0-4047", "bytes=4048-8095"), terminal.ranges("contract.pdf"))

        click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()

        waitFor { navController.currentDestination?.route == START }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(setOf("contract.pdf"), terminal.signatures(id).keys)
        val returned = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, returned.action)
        // Launched by a deep link: back to the browser with the terminal's return URL, which leads to the service.
        assertTrue(returned.dataString!!.startsWith("https://oauth.alpha.vendor.example/") && returned.dataString!!.endsWith("/return"))
    }

    @Test
    fun aWrongPin2ReturnsToPin2WithTheTriesLeftAndTheRightOneSigns() {
        val id = openSignLink()
        waitFor { string(R.string.sign_info_screen_button_sign) in texts() }
        click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, "0000000")
        holdCard()

        waitFor { context.getString(R.string.sign_pin2_input_screen_error_wrong_pin, 2) in texts() }
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()
        waitFor { navController.currentDestination?.route == START }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
    }

    @Test
    fun cancellingFromTheErrorScreenCancelsTheSession() {
        // PIN1 is not kept in the cache by the card jobs below: the user types it.
        runBlocking { SetPin1CachingEnabled(appPrefs, ClearPin1Cache(privateStorage, appPrefs))(false) }
        val changePin2 = ChangePin2UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase())
        repeat(3) { withCard { changePin2(PIN1, "0000000", "7654321") } }
        assertTrue(withCard { changePin2(PIN1, PIN2, "7654321") }.exceptionOrNull() is PIN2ISBlocked)

        val id = openSignLink()
        waitFor { string(R.string.sign_info_screen_button_sign) in texts() }
        click(string(R.string.sign_info_screen_button_sign))
        enter(R.string.sign_pin1_input_screen_title, PIN1)
        enter(R.string.sign_pin2_input_screen_title, PIN2)
        holdCard()

        waitFor { string(R.string.error_pin2_is_blocked) in texts() }
        click(string(R.string.page_error_button_cancel))
        waitFor { navController.currentDestination?.route == START }
        val end = System.currentTimeMillis() + 20_000
        while (terminal.state(id) != TerminalServer.State.CANCELLED) {
            check(System.currentTimeMillis() < end) { "the session stays ${terminal.state(id)}" }
            Thread.sleep(20)
        }
    }

    @Test
    fun withBothPinsUnderBiometryTheFingerprintGivesThemAndTheCardSigns() {
        keepCardAndPinsUnderBiometry()
        val id = openSignLink()
        waitFor { string(R.string.sign_info_screen_button_sign) in texts() }
        click(string(R.string.sign_info_screen_button_sign))
        waitFor { string(R.string.sign_biometric_screen_title) in texts() && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        holdCard()

        waitFor { navController.currentDestination?.route == START }
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(setOf("contract.pdf"), terminal.signatures(id).keys)
        assertTrue(shadowOf(context).nextStartedActivity.dataString!!.endsWith("/return"))
    }

    @Test
    fun aCancelledFingerprintLeavesForTheKeypad() {
        keepCardAndPinsUnderBiometry()
        openSignLink()
        waitFor { string(R.string.sign_info_screen_button_sign) in texts() }
        click(string(R.string.sign_info_screen_button_sign))
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        waitFor { string(R.string.sign_pin1_input_screen_title) in texts() }
    }

    /** The stand-in card is the stored one (read with PIN1, no PIN1 cache), with PIN1 and PIN2 kept under biometry. */
    private fun keepCardAndPinsUnderBiometry() = runBlocking {
        SetPin1CachingEnabled(appPrefs, ClearPin1Cache(privateStorage, appPrefs))(false)
        val save = SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))
        withCard { DiscoverAndSaveCardUseCase(io, DiscoverCardUseCase(io, controller, decompose, pin1Receiver), save)(PIN1) }.getOrThrow()
        SavePinIntoPrivateStorage(io)(PIN(PinType.PIN1, PIN1)).getOrThrow()
        SavePinIntoPrivateStorage(io)(PIN(PinType.PIN2, PIN2)).getOrThrow()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    /** A service opens a sign session with a document; its link opens SignFragment from the activity's navigation. */
    private fun openSignLink(): String {
        val id = terminal.newSignSession(RETURN_URI, null, mapOf("contract.pdf" to document))
        activity = Robolectric.buildActivity(HiltViewModelsActivity::class.java).setup().get()
        biometricPromptHelper.setup(activity)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        navController.graph = navController.createGraph(startDestination = START) {
            fragment<Fragment>(START)
            fragment<SignFragment>(SIGN)
        }
        val link = "boauth2://sign?session=$id&device=idcard&launched=deeplink&server-id=$SIGN_SERVER"
        navController.navigate(navController.graph.findNode(SIGN)!!.id, Bundle().apply { putString("SIGN_TASK_URL", link) })
        shadowOf(Looper.getMainLooper()).idle()
        return id
    }

    private fun string(@StringRes id: Int) = context.getString(id)

    /** Waits for the step that asks for [code] and types it on the keypad. */
    private fun enter(@StringRes step: Int, code: String) {
        waitFor { string(step) in texts() }
        code.forEach { click(it.toString()) }
    }

    /** Waits until the card screen has given its command to the card controller, then holds the card to the phone. */
    private fun holdCard() {
        waitFor { string(R.string.sign_card_screen_waiting_text) in texts() && controller.nextCommand != null && resultsListeners() > listening }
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
        val end = System.currentTimeMillis() + 30_000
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
        const val SIGN_SERVER = "dev-sign-alpha"
        const val SIGN_SERVER_NAME = "Stand-in service"
        const val START = "start"
        const val SIGN = "sign"
        const val RETURN_URI = "https://service.example/signed"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "112233"
    }
}
