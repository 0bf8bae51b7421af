package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import android.hardware.biometrics.BiometricManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The settings' main screen, from the start screen's menu, with the real use cases: the stored PIN modes, switches
 * and PIN1 cache period, the way to keeping PIN1 under biometry and back, and the card's deletion.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsMainTest {
    private val host = LaunchedApp(crlsBeforeApp = true)
    private val appPrefs by lazy { host.appPrefs }
    private val defaultPrefs by lazy { host.defaultPrefs }
    private val io = CoroutineModule.provideIODispatcher()
    private val storage by lazy { PrivateStorageModule.providePin1CachePrivateStorage(appPrefs) }
    private val getPeriod by lazy { GetPin1CacheValidityPeriod(appPrefs) }
    private val getCachedPin1 by lazy { GetPin1FromCache(storage, appPrefs, getPeriod) }

    @After
    fun close() = host.close()

    private fun string(id: Int) = host.app.getString(id)

    /** Opens the settings and waits until they are read (the PIN1 cache period is the last). */
    private fun open() {
        host.openSettings()
        host.waitForText(host.app.getString(R.string.settings_main_pin1_cache_period_minutes, 5))
    }

    private fun onMain() = string(R.string.settings_main_pin1_input_title) in host.texts()

    @Test
    fun pin1ChosenForBiometryIsKeptAfterTheFingerprintNotAfterClosingAndTypedInAgainClearsIt() {
        storeCard()
        // PIN2 is kept under biometry, PIN1 is not
        defaultPrefs.edit().putString("enc_pin2_iv", "AAECAwQFBgcICQoLDA0ODw==").commit()
        open()
        assertTrue(string(R.string.settings_main_button_delete_card) in host.texts())

        // PIN2's biometry is the mode already chosen: nothing happens
        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 1)
        assertTrue(onMain())

        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 0)
        host.waitForText(string(R.string.settings_store_pin1_title))
        // the sixth digit of PIN1 asks for biometry, and the keyboard goes
        "123456".forEach { host.click(it.toString()) }
        assertFalse("1" in host.texts())
        host.click(string(R.string.page_error_button_cancel))
        host.waitFor("main screen") { onMain() }
        assertNull(defaultPrefs.getString("enc_pin1_iv", null))

        Shadow.extract<ShadowBiometricManager>(host.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        host.click(string(R.string.settings_main_pin_input_biometry_title), index = 0)
        host.waitForText(string(R.string.settings_store_pin1_title))
        "123456".forEach { host.click(it.toString()) }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        host.waitFor("main screen") { onMain() }
        host.waitFor("PIN1 kept") { defaultPrefs.getString("enc_pin1_iv", null) != null }
        assertEquals("123456", runBlocking { GetPin1FromPrivateStorage()() })

        // once the screen has read the settings again, typed in clears the kept PIN1
        host.waitFor("PIN1 cleared") {
            host.click(string(R.string.settings_main_pin_input_manual_title), index = 0)
            defaultPrefs.getString("enc_pin1_iv", null) == null
        }
    }

    @Test
    fun chosenPin1CachePeriodIsSavedAndUsedByTheCache() {
        runBlocking { SavePin1ToCache(storage, appPrefs)("123456", "AB1234567") }
        appPrefs.edit().putLong(PinPrefKeys.PIN1_CACHE_LAST_UPDATE_TIME, System.currentTimeMillis() - 10 * 60_000).commit()
        assertNull(runBlocking { getCachedPin1() })
        open()

        host.click(string(R.string.settings_main_pin1_cache_period_title))
        host.waitForText(string(R.string.settings_main_pin1_cache_period_unlimited))
        host.click(host.app.getString(R.string.settings_main_pin1_cache_period_minutes, 15))

        host.waitFor("period") { runBlocking { getPeriod() } == Pin1CacheValidityPeriod.MINUTES_15 }
        assertEquals("123456", runBlocking { getCachedPin1() }?.pinValue)
        host.waitFor("options closed") { string(R.string.settings_main_pin1_cache_period_unlimited) !in host.texts() }
        assertEquals(host.app.getString(R.string.settings_main_pin1_cache_period_minutes, 15), host.valueOf(string(R.string.settings_main_pin1_cache_period_title)))
    }

    @Test
    fun switchesStoreTheirSettingAndSwitchingTheCacheOffForgetsPin1() {
        runBlocking { SavePin1ToCache(storage, appPrefs)("123456", "AB1234567") }
        open()
        assertTrue(host.isOn(string(R.string.settings_main_hints_title)))

        host.click(string(R.string.settings_main_pin1_cache_title))
        host.waitFor("cache off") { !runBlocking { GetPin1CachingEnabled(appPrefs)() } }
        assertNull(runBlocking { getCachedPin1() })

        host.click(string(R.string.settings_main_hints_title))
        host.waitFor("hints off") { !runBlocking { GetHintDisplaySettings(io, appPrefs)() }.getOrThrow() }
        host.waitFor("switches off") { !host.isOn(string(R.string.settings_main_hints_title)) }
        assertFalse(host.isOn(string(R.string.settings_main_pin1_cache_title)))
    }

    @Test
    fun deletingTheCardEmptiesTheStoreAndCancellingKeepsIt() {
        storeCard()
        open()

        host.click(string(R.string.settings_main_button_delete_card))
        host.waitForText(string(R.string.settings_card_delete_button_confirm))
        host.click(string(R.string.settings_card_delete_button_cancel))
        host.waitFor("main screen") { onMain() }
        assertEquals(1, cardCount())

        host.click(string(R.string.settings_main_button_delete_card))
        host.click(string(R.string.settings_card_delete_button_confirm))
        host.waitFor("main screen") { onMain() }
        assertEquals(0, cardCount())
        assertNull(appPrefs.getString("cardId", null))
        // back on the main screen, which reads the settings again
        host.waitFor("no card") { string(R.string.settings_main_button_delete_card) !in host.texts() }
        assertTrue(host.activity.currentFragment is AppSettingsFragment)
    }

    private fun storeCard() = host.store(Card().apply {
        serial = "AQIDBAUGBwg="
        nameLa = "IVANOU IVAN"
    })

    private fun cardCount() = runBlocking(io) { host.app.appDatabase.cardDao().getCardCount() }
}
