package by.peltelin.avid.android.avidreader.usecases

import android.app.Application
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.cmd.CommandType
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.audit.CardOperationType
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin1UseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin2UseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ManagePinActionUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnblockPinUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnsuspendPin1UseCase
import by.peltelin.avid.android.avidreader.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider

/**
 * The card jobs through the program's own engine: each use case is built as the generated Dagger code builds it,
 * runs its command on PureCardController, and the stand-in card answers when it is held to the phone (an NFC tag
 * intent given to startNfc, as MainActivity does).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class IdCardJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val io = Dispatchers.IO

    // As SystemModule provides them.
    private val controller = PureCardController(context, IdCardEngine(context).apply { setup() }).apply { setup() }
    private val decompose = DecomposeIdCardProtocolException(context)
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(
        GetPin1CachingEnabled(appPrefs),
        SavePin1ToCache(PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }, appPrefs)
    )
    private val discover = DiscoverCardUseCase(io, controller, decompose, pin1Receiver)
    private val discoverAndSave = DiscoverAndSaveCardUseCase(
        io, discover, SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))
    )
    private val unsuspend = UnsuspendPin1UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase())
    private val unblock = UnblockPinUseCase(io, controller, decompose, ExtractGetSerialCommandResultUseCase())
    private val managePin = ManagePinActionUseCase(
        ChangePin1UseCase(io, controller, decompose, ExtractGetSerialCommandResultUseCase()),
        ChangePin2UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase()),
        unsuspend,
        unblock
    )
    private val localize = LocalizeErrorMessage(context)

    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val serial = CommonUtils.toBase64(card.serial())

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    /** Runs a card job the way the user does: the job waits for the card, then the card is held to the phone. */
    private fun <T> withCard(job: suspend () -> Result<T>): Result<T> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        val listening = results.subscriptionCount.value
        val running = async(Dispatchers.Default) { job() }
        withTimeout(10_000) {
            while (controller.nextCommand == null || results.subscriptionCount.value <= listening) delay(5)
        }
        controller.startNfc(NfcField.present(card))
        withTimeout(30_000) { running.await() }
    }

    private fun <T> Result<T>.error(): Throwable = exceptionOrNull() ?: throw AssertionError("succeeded: ${getOrNull()}")

    private fun wrongPin1(result: Result<*>, attemptsLeft: Int) {
        val error = result.error()
        assertTrue("$error", error is WrongPIN1)
        assertEquals(attemptsLeft, (error as WrongPIN1).attempts)
        assertEquals("Wrong PIN1. Attempts left: $attemptsLeft", localize(error))
    }

    @Test
    fun cardDiscoveredWithPin1IsSavedWithItsDataAndProgressReachesTheEnd() = runBlocking {
        assertEquals(Result.success(Unit), withCard { discoverAndSave(PIN1) })

        val stored = GetCurrentStoredCard(io, database, appPrefs, AppDatabaseModule.provideDefaultSharedPreferences(context))()
            .getOrThrow()!!
        assertEquals(serial, stored.serial)
        assertEquals(listOf("Іваноў Іван Іванавіч", "Иванов Иван Иванович", "IVANOU IVAN", "3140691A012PB5"),
            listOf(stored.nameBe, stored.nameRu, stored.nameLa, stored.lich))
        assertEquals(CommonUtils.toBase64(card.certificate().encoded), stored.esign_cert01)
        assertTrue(stored.photo!!.isNotEmpty() && stored.mrtd_dg1!!.isNotEmpty())
        withTimeout(10_000) {
            controller.cardControlledProgressProcessor.commandProgressFlow.first {
                it?.commandType == CommandType.DiscoverCard && it.progress == 1f
            }
        }
        Unit
    }

    @Test
    fun wrongPin1CountsDownItsLastTryNeedsTheCanAndBlocksThenPukUnblocksIt() {
        wrongPin1(withCard { discover("000000") }, 2)
        wrongPin1(withCard { discover("000000") }, 1)
        // Suspended: not even the right PIN1 is tried without the CAN.
        wrongPin1(withCard { discover(PIN1) }, 1)

        wrongPin1(withCard { unsuspend(CAN, "000000") }, 0)
        val blocked = withCard { discover(PIN1) }.error()
        assertTrue("$blocked", blocked is PIN1ISBlocked)
        assertEquals("PIN1 is blocked. Unblock it with the PUK", localize(blocked))

        assertEquals(serial, withCard { unblock(PUK, "654321", PinType.PIN1) }.getOrThrow())
        assertEquals(serial, withCard { discover("654321") }.getOrThrow().serial)
    }

    @Test
    fun canUnsuspendsPin1AndGivesItAllItsTriesBack() {
        wrongPin1(withCard { discover("000000") }, 2)
        wrongPin1(withCard { discover("000000") }, 1)

        val unsuspended = withCard {
            managePin.invoke(ManageCardOperation.UNSUSPEND_PIN1, PIN1, null, null, null, CAN, null)
        }
        assertEquals(serial, unsuspended.getOrThrow())
        wrongPin1(withCard { discover("000000") }, 2)
        assertTrue(withCard { discover(PIN1) }.isSuccess)
    }

    @Test
    fun pin2IsChangedWithPin1AndTheOldPin2AndAWrongOneIsToldApart() {
        val change = { pin1: String, old: String ->
            withCard { managePin.invoke(ManageCardOperation.CHANGE_PIN2, pin1, null, old, "7654321", null, null) }
        }
        // A wrong PIN1 fails the authentication, a wrong old PIN2 the change after it.
        wrongPin1(change("000000", PIN2), 2)
        val wrongPin2 = change(PIN1, "0000000").error()
        assertTrue("$wrongPin2", wrongPin2 is WrongPIN2)
        assertEquals("Wrong PIN2. Attempts left: 2", localize(wrongPin2))

        assertEquals(serial, change(PIN1, PIN2).getOrThrow())
        assertTrue(change(PIN1, PIN2).error() is WrongPIN2)
        assertEquals(serial, change(PIN1, "7654321").getOrThrow())
    }

    @Test
    fun auditLogIsReadWithPin1AndCountsWhatTheCardDid() {
        val readAuditLog = ReadAuditLogFromCard(controller, pin1Receiver, IdCardExceptionToBusinessLogicException(decompose))
        assertTrue(withCard { discover(PIN1) }.isSuccess)
        wrongPin1(withCard { readAuditLog("000000") }, 2)

        val log = withCard { readAuditLog(PIN1) }.getOrThrow()

        assertEquals(serial, log.cardSerial)
        val counts = log.auditLog!!.operations.associate { it.type to it.count }
        assertEquals(3, counts[CardOperationType.BPACE_PIN_START])
        assertEquals(2, counts[CardOperationType.BPACE_PIN_SUCCESS])
        assertEquals(1, counts[CardOperationType.EID_READ_DG3])
        assertEquals(1, counts[CardOperationType.ESIGN_READ_CERT01])
        assertEquals(0, counts[CardOperationType.CHANGE_PIN2])
        assertEquals(log.auditLog!!.operationCount, log.auditLog!!.operations.maxOf { it.lastOperationNumber })
    }

    private companion object {
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "246810"
    }
}
