package by.peltelin.avid.android.avidreader.features.settings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteScreen
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel
import by.peltelin.avid.android.avidreader.features.settings.delete.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.main.PinInputMethod
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainScreen
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import by.peltelin.avid.android.avidreader.features.settings.main.uiState
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinInputScreen
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel
import by.peltelin.avid.android.avidreader.features.settings.pin.StorePinInputPhase
import by.peltelin.avid.android.avidreader.features.settings.pin.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.pin.uiState
import by.peltelin.avid.android.avidreader.usecases.belvevex.ClearPin1Cache
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1FromCache
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.belvevex.PinPrefKeys
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.belvevex.SetPin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.belvevex.SetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.card.ClearLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.DeleteSavedCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings
import by.peltelin.avid.android.avidreader.usecases.hint.SaveHintDisplaySettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreProvider
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import android.hardware.biometrics.BiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The settings' main screen with the real use cases: the stored PIN modes, switches and PIN1 cache period, the way
 * to keeping a PIN under biometry and back, and the card's deletion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class SettingsMainTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context).also { by.peltelin.avid.android.avidreader.app.attachAvApp(context) }
    private val io = CoroutineModule.provideIODispatcher()
    private val storage = PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }
    private val getPeriod = GetPin1CacheValidityPeriod(appPrefs)
    private val getCachedPin1 = GetPin1FromCache(storage, appPrefs, getPeriod)
    private val getCard = GetCurrentStoredCard(io, database, appPrefs, defaultPrefs)
    private val host = SettingsHost()

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    private fun mainViewModel() = SettingsMainViewModel(
        getCard, LoadPin1EncodedOrNull(io, defaultPrefs), LoadPin2EncodedOrNull(io, defaultPrefs),
        ClearPin1FromPrivateStorage(io), ClearPin2FromPrivateStorage(io),
        SaveHintDisplaySettings(io, appPrefs), GetHintDisplaySettings(io, appPrefs),
        GetPin1CachingEnabled(appPrefs), SetPin1CachingEnabled(appPrefs, ClearPin1Cache(storage, appPrefs)),
        getPeriod, SetPin1CacheValidityPeriod(appPrefs), SavedStateHandle(),
    )

    private fun showMain(viewModel: SettingsMainViewModel) {
        host.show(SettingsNavDestinations.MAIN_SCREEN_ROUTE, mapOf(
            SettingsNavDestinations.MAIN_SCREEN_ROUTE to { navActions, _ -> SettingsMainScreen(navActions, viewModel.apply { navigator = navActions }) },
            SettingsNavDestinations.PIN_INPUT_SCREEN_ROUTE to { navActions, entry ->
                SettingsStorePinInputScreen(navActions, storePinViewModel(entry.arguments?.getString(SettingsNavDestinationArguments.PIN_TYPE)).apply { setNavActions(navActions) })
            },
            SettingsNavDestinations.DELETE_CARD_SCREEN_ROUTE to { navActions, _ ->
                SettingsCardDeleteScreen(navActions, deleteViewModel.apply { setNavActions(navActions) })
            },
        ))
    }

    private var storePin: SettingsStorePinViewModel? = null

    private fun storePinViewModel(pinType: String?) = storePin ?: SettingsStorePinViewModel(
        BiometricPromptHelper(context).apply { setup(host.activity) }, SavePinIntoPrivateStorage(io), SavedStateHandle(mapOf("PIN_TYPE" to pinType)),
    ).also { storePin = it }

    private val deleteViewModel by lazy {
        SettingsCardDeleteViewModel(DeleteSavedCardUseCase(io, AppDatabaseModule.provideCardRepository(database), ClearLastCardIdUseCase(io, appPrefs)))
    }

    @Test
    fun screenShowsTheStoredModesAndChoosingBiometryAsksForThePinToKeep() {
        storeCard()
        // PIN2 is kept under biometry, PIN1 is not
        defaultPrefs.edit().putString("enc_pin2_iv", "AAECAwQFBgcICQoLDA0ODw==").commit()
        val viewModel = mainViewModel()
        showMain(viewModel)
        val state = host.await("settings") { viewModel.uiState.value.takeIf { it.isCardSaved && it.pin2InputType == PinInputMethod.BIOMETRY } }
        assertEquals(PinInputMethod.MANUAL, state.pin1InputType)
        assertTrue(state.hintsEnabled)
        assertTrue(state.pin1CacheEnabled)
        assertEquals(Pin1CacheValidityPeriod.MINUTES_5, state.pin1CacheValidityPeriod)
        assertTrue(string(R.string.settings_main_button_delete_card) in host.texts())

        // PIN2's biometry is the mode already chosen: nothing happens
        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 1)
        assertEquals(SettingsNavDestinations.MAIN_SCREEN_ROUTE, host.route())

        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 0)
        host.awaitTrue("PIN input") { host.route() == SettingsNavDestinations.PIN_INPUT_SCREEN_ROUTE }
        assertEquals("PIN1", host.argument(SettingsNavDestinationArguments.PIN_TYPE))
        assertTrue(string(R.string.settings_store_pin1_title) in host.texts())

        // the sixth digit of PIN1 asks for biometry, and the keyboard goes
        "123456".forEach { host.click(it.toString()) }
        assertEquals(StorePinInputPhase.BIOMETRY_CONFIRM, storePin!!.uiState.value.phase)
        assertEquals("123456", storePin!!.uiState.value.pinValue)
        assertFalse("1" in host.texts())

        host.click(string(R.string.page_error_button_cancel))
        host.awaitTrue("main screen") { host.route() == SettingsNavDestinations.MAIN_SCREEN_ROUTE }
        assertEquals(PinInputMethod.MANUAL, viewModel.uiState.value.pin1InputType)
    }

    @Test
    fun pin1ChosenForBiometryIsStoredAndTypedInAgainClearsIt() {
        storeCard()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val viewModel = mainViewModel()
        showMain(viewModel)
        host.await("settings") { viewModel.uiState.value.takeIf { it.isCardSaved } }

        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 0)
        host.awaitTrue("PIN input") { host.route() == SettingsNavDestinations.PIN_INPUT_SCREEN_ROUTE }
        "123456".forEach { host.click(it.toString()) }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        host.awaitTrue("main screen") { host.route() == SettingsNavDestinations.MAIN_SCREEN_ROUTE }
        host.awaitTrue("PIN1 kept") { defaultPrefs.getString("enc_pin1_iv", null) != null }
        assertEquals("123456", runBlocking { GetPin1FromPrivateStorage()() })

        host.await("PIN1 under biometry") { viewModel.uiState.value.takeIf { it.pin1InputType == PinInputMethod.BIOMETRY } }
        host.click(string(R.string.settings_main_pin_input_manual_title), index = 0)
        host.awaitTrue("PIN1 cleared") { defaultPrefs.getString("enc_pin1_iv", null) == null }
        host.awaitTrue("PIN1 typed in") { viewModel.uiState.value.pin1InputType == PinInputMethod.MANUAL }
    }

    @Test
    fun chosenPin1CachePeriodIsSavedAndUsedByTheCache() {
        runBlocking { SavePin1ToCache(storage, appPrefs)("123456", "AB1234567") }
        appPrefs.edit().putLong(PinPrefKeys.PIN1_CACHE_LAST_UPDATE_TIME, System.currentTimeMillis() - 10 * 60_000).commit()
        assertNull(runBlocking { getCachedPin1() })
        val viewModel = mainViewModel()
        showMain(viewModel)
        host.await("settings") { viewModel.uiState.value.takeIf { it.pin1CacheValidityPeriod == Pin1CacheValidityPeriod.MINUTES_5 } }

        host.click(string(R.string.settings_main_pin1_cache_period_title))
        assertTrue(viewModel.uiState.value.showPin1CacheValidityPeriodOptionsAlert)
        host.click(context.getString(R.string.settings_main_pin1_cache_period_minutes, 15))

        host.await("period") { runBlocking { getPeriod() }.takeIf { it == Pin1CacheValidityPeriod.MINUTES_15 } }
        assertEquals("123456", runBlocking { getCachedPin1() }?.pinValue)
        assertFalse(viewModel.uiState.value.showPin1CacheValidityPeriodOptionsAlert)
        assertEquals(Pin1CacheValidityPeriod.MINUTES_15, viewModel.uiState.value.pin1CacheValidityPeriod)
    }

    @Test
    fun switchesStoreTheirSettingAndSwitchingTheCacheOffForgetsPin1() {
        runBlocking { SavePin1ToCache(storage, appPrefs)("123456", "AB1234567") }
        val viewModel = mainViewModel()
        showMain(viewModel)
        host.await("settings") { viewModel.uiState.value.takeIf { it.hintsEnabled } }

        host.click(string(R.string.settings_main_pin1_cache_title))
        host.await("cache off") { runBlocking { GetPin1CachingEnabled(appPrefs)() }.takeIf { !it } }
        assertNull(runBlocking { getCachedPin1() })

        host.click(string(R.string.settings_main_hints_title))
        host.await("hints off") { runBlocking { GetHintDisplaySettings(io, appPrefs)() }.getOrThrow().takeIf { !it } }
        assertFalse(viewModel.uiState.value.hintsEnabled)
        assertFalse(viewModel.uiState.value.pin1CacheEnabled)
    }

    @Test
    fun deletingTheCardEmptiesTheStoreAndCancellingKeepsIt() {
        storeCard()
        val viewModel = mainViewModel()
        showMain(viewModel)
        host.await("card") { viewModel.uiState.value.takeIf { it.isCardSaved } }

        host.click(string(R.string.settings_main_button_delete_card))
        assertEquals(SettingsNavDestinations.DELETE_CARD_SCREEN_ROUTE, host.route())
        host.click(string(R.string.settings_card_delete_button_cancel))
        assertEquals(SettingsNavDestinations.MAIN_SCREEN_ROUTE, host.route())
        assertEquals(1, cardCount())

        host.click(string(R.string.settings_main_button_delete_card))
        host.click(string(R.string.settings_card_delete_button_confirm))
        host.awaitTrue("main screen") { host.route() == SettingsNavDestinations.MAIN_SCREEN_ROUTE }
        assertEquals(0, cardCount())
        assertNull(appPrefs.getString("cardId", null))
        // back on the main screen, which reads the settings again
        host.await("no card") { viewModel.uiState.value.takeIf { !it.isCardSaved } }
        assertFalse(string(R.string.settings_main_button_delete_card) in host.texts())
        assertEquals(0, host.closed)
    }

    private fun storeCard() = runBlocking {
        val card = Card().apply {
            serial = "AQIDBAUGBwg="
            nameLa = "IVANOU IVAN"
        }
        SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))(card).getOrThrow()
    }

    private fun cardCount() = runBlocking(io) { database.cardDao().getCardCount() }

    private fun string(id: Int) = context.getString(id)
}
