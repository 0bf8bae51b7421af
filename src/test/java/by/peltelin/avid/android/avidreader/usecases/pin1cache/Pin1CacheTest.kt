package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.app.Application
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreProvider

/** The PIN1 cache: encrypted under the keystore, valid for its period and for the card it was saved for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Pin1CacheTest {
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(RuntimeEnvironment.getApplication())
    private val storage = PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }
    private val getPeriod = GetPin1CacheValidityPeriod(appPrefs)
    private val save = SavePin1ToCache(storage, appPrefs)
    private val get = GetPin1FromCache(storage, appPrefs, getPeriod)

    @Test
    fun cachedPin1IsEncryptedAndExpiresAfterItsPeriod() = runBlocking {
        save("123456", "AB1234567")

        assertEquals(Pin1CacheEntry("123456", "AB1234567"), get())
        assertNotEquals("123456", appPrefs.getString(PinPrefKeys.PIN1_CACHE_VALUE, null))
        assertEquals(Pin1CacheValidityPeriod.MINUTES_5, getPeriod())

        appPrefs.edit().putLong(PinPrefKeys.PIN1_CACHE_LAST_UPDATE_TIME, System.currentTimeMillis() - 6 * 60_000).commit()
        assertNull(get())

        SetPin1CacheValidityPeriod(appPrefs)(Pin1CacheValidityPeriod.UNLIMITED)
        assertEquals("123456", get()?.pinValue)
    }

    @Test
    fun cacheIsClearedOnlyForTheCardItWasSavedFor() = runBlocking {
        save("123456", "AB1234567")
        val clearForCard = ClearPin1CacheForCard(ClearPin1Cache(storage, appPrefs), appPrefs)

        clearForCard("ZZ0000000")
        assertEquals("123456", get()?.pinValue)

        clearForCard("AB1234567")
        assertNull(get())
    }
}
