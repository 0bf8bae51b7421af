package by.peltelin.avid.android.avidreader.usecases

import android.app.Application
import android.nfc.tech.IsoDep
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin2UseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnblockPinUseCase
import by.peltelin.avid.android.avidreader.usecases.manage.UnsuspendPin1UseCase
import by.peltelin.avid.android.avidreader.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider

/**
 * PIN1's tries through the program's own engine (a rule that no screen's test reaches: the last try suspends PIN1
 * until the CAN is given, then it blocks until the PUK): each use case is built as the generated Dagger code builds
 * it, runs its command on PureCardController, and the stand-in card answers when it is held to the phone (an NFC tag
 * intent given to startNfc, as MainActivity does).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class IdCardJobsTest {
    private val context = RuntimeEnvironment.getApplication()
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
    private val unsuspend = UnsuspendPin1UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase())
    private val unblock = UnblockPinUseCase(io, controller, decompose, ExtractGetSerialCommandResultUseCase())
    private val changePin2 = ChangePin2UseCase(io, controller, decompose, pin1Receiver, ExtractGetSerialCommandResultUseCase())
    private val readAuditLog = ReadAuditLogFromCard(controller, pin1Receiver, IdCardExceptionToBusinessLogicException(decompose))
    private val localize = LocalizeErrorMessage(context)

    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)
    private val serial = CommonUtils.toBase64(card.serial())

    /** Runs a card job the way the user does: the job waits for the card, then the card is held to the phone. */
    private fun <T> withCard(job: suspend () -> Result<T>): Result<T> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        // the job before this one cancels its listener as it ends: let that land first
        var listening = -1
        while (listening != results.subscriptionCount.value) { listening = results.subscriptionCount.value; delay(20) }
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
    fun thirdWrongPin2OnAChangeReportsPin2Blocked() {
        for (left in listOf(2, 1)) {
            val error = withCard { changePin2(PIN1, "7654321", "1111111") }.error()
            assertTrue("$error", error is WrongPIN2)
            assertEquals(left, (error as WrongPIN2).attempts)
        }
        val blocked = withCard { changePin2(PIN1, "7654321", "1111111") }.error()
        assertTrue("$blocked", blocked is PIN2ISBlocked)
    }

    @Test
    @Config(shadows = [UnconnectedIsoDep::class])
    fun aCardThatDoesNotConnectEndsTheAuditReadAsAReadingFailure() {
        val error = withCard { readAuditLog(PIN1) }.error()
        assertTrue("$error", error is ReadingCardProcessError)
    }

    /** A card the phone finds but does not connect to. */
    @Implements(IsoDep::class)
    class UnconnectedIsoDep : StandInIsoDep() {
        @Implementation
        override fun connect() {}
    }

    private companion object {
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "246810"
    }
}
