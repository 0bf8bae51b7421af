package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreProvider
import java.security.KeyStore

/** A PIN kept for biometry: encrypted under its keystore key, read back, and cleared with the key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class PinStorageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = LaunchedApp.servers()
    }

    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .also { AndroidKeyStoreProvider.install() }
    private val io = Dispatchers.IO

    @Test
    fun pin1IsStoredUnderTheKeystoreReadBackAndCleared() = runBlocking {
        SavePinIntoPrivateStorage(io)(PIN(PinType.PIN1, "123456"))

        assertEquals("123456", GetPin1FromPrivateStorage()())
        assertNotEquals("123456", defaultPrefs.getString("enc_pin1", null))
        assertNull(GetPin2FromPrivateStorage()())

        ClearPin1FromPrivateStorage(io)()
        assertNull(GetPin1FromPrivateStorage()())
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("PIN1"))
    }
}
