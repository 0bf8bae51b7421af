package by.peltelin.avid.android.avidreader.usecases.card

import android.app.Application
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored card: Room through the DI module's providers, as the use cases get them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardStorageTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val repository = AppDatabaseModule.provideCardRepository(database)
    private val io = Dispatchers.IO
    private val saveCard = SaveCardUseCase(io, repository, SaveLastCardIdUseCase(io, appPrefs))
    private val getCard = GetCurrentStoredCard(io, database, appPrefs, AppDatabaseModule.provideDefaultSharedPreferences(context))

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    private fun card(serial: String?, esignCert: String?) = Card().apply {
        this.serial = serial
        nameLa = "IVANOU IVAN"
        lich = "3010101A001PB1"
        eid_dg2 = "MAo="
        esign_cert01 = esignCert
    }

    @Test
    fun savedCardIsReadBackBySerialAndDeleted() = runBlocking {
        val saved = card("AB1234567", "MIIB")
        assertTrue(saveCard(saved).isSuccess)

        val stored = getCard().getOrThrow()!!
        assertNotEquals(0, stored.uid)
        assertEquals(saved.apply { uid = stored.uid }, stored)
        assertEquals(false, IsCurrentStoredCardBelongToUnderageUser(io, getCard)())

        DeleteSavedCardUseCase(io, repository, ClearLastCardIdUseCase(io, appPrefs))()
        assertTrue(getCard().exceptionOrNull() is EmptySharedPreferencesValue)
        assertEquals(0, withContext(io) { repository.getCardCount() })
    }

    @Test
    fun cardWithoutSerialIsNotSavedAndOneWithoutEsignCertIsUnderage() = runBlocking {
        assertTrue(saveCard(card(null, "MIIB")).isFailure)
        assertEquals(0, withContext(io) { repository.getCardCount() })

        saveCard(card("AB7654321", null))
        assertEquals(true, IsCurrentStoredCardBelongToUnderageUser(io, getCard)())
        assertTrue(getCard().getOrThrow()!!.isUnderage())
    }
}
