/*
 * Changes the card's PIN2 by running one change-PIN command, built from the old PIN1 and the old
 * and new PIN2, through the card controller, and turns the command's stream of states into a
 * single Result. Non-null states are handled as they arrive. The first success or error completes
 * a deferred that invoke awaits, and collection then stops. Card protocol errors are decoded and
 * remapped so that failures at the PIN2 step are reported as PIN2 errors.
 */
package by.peltelin.avid.android.avidreader.usecases.manage

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PIN2Change
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.cmd.ChangePinCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import by.peltelin.avid.android.avidreader.usecases.WrongPIN2
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class ChangePin2UseCase @Inject constructor(
        @IoDispatcher private val dispatcher: CoroutineDispatcher,

        private val pureCardController: PureCardController,
        private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
        private val pin1CachingAuthSuccessReceiver: Pin1CachingAuthSuccessReceiver,
        private val extractGetSerialCommandResultUseCase: ExtractGetSerialCommandResultUseCase) {
    /**
     * Resumes with the card serial on success, or with a failure carrying the mapped error. Errors
     * of any other type fail as they are.
     */
    suspend operator fun invoke(pin1old: String, pin2old: String, pin2new: String): Result<String> = withContext(dispatcher) {
        // Only the first complete call takes effect, because later calls on an already completed
        // deferred are ignored, so the earliest outcome wins.
        val resultDeferred = CompletableDeferred<Result<String>>()
        val pin1 = PIN(PinType.PIN1, pin1old)
        val pin2change = PIN2Change(PinType.PIN2, pin2old, pin2new)
        val command = ChangePinCommand(pin1, pin2change, null, null, pin1CachingAuthSuccessReceiver)
        // Collection runs as a child of this scope and is cancelled once the outcome arrives; the
        // outcome comes back only through resultDeferred.
        val job = pureCardController.runCommand(command)
                .filterNotNull()
                .onEach {
                    // When a result is true, the call completes with the serial read from the
                    // command. The error check below still runs, but any later complete has no
                    // effect.
                    if (it.result) {
                        val cardSerial = extractGetSerialCommandResultUseCase.invoke(it.command)
                        resultDeferred.complete(Result.success(cardSerial))
                    }
                    // If the error is null, the else branch fails with a plain
                    // ReadingCardProcessError, unless a success above has already completed the
                    // deferred.
                    when (val de = it.error) {
                        is TagLostException -> {
                            // TagLostException is an IOException, so this branch gives the same
                            // outcome as the next one: the transport error is wrapped in
                            // ReadingCardProcessError.
                            resultDeferred.complete(Result.failure(ReadingCardProcessError(it.error)))
                        }
                        is IOException -> {
                            resultDeferred.complete(Result.failure(ReadingCardProcessError(it.error)))
                        }
                        is IdCardProtocolException -> {
                            // The decoded error is held in a var so that each check below can
                            // replace it in turn.
                            var ie = decomposeIdCardProtocolException(de)
                            // This runs before the PIN2 remap, so any failure with zero attempts
                            // left becomes PIN1ISBlocked first.
                            if (ie is WrongPIN1 && ie.attempts == 0) {
                                ie = PIN1ISBlocked("", ie.cause)
                            }
                            // With three command results the failed check was the PIN2 one, not PIN1
                            if (it.command.result.size == 3 && ie is WrongPIN1) {
                                ie = WrongPIN2(ie.attempts, ie.cause)
                            }
                            // Example: on a command with three results, WrongPIN1 with 2 attempts
                            // becomes WrongPIN2 with 2 attempts. WrongPIN1 with 0 attempts has
                            // already become PIN1ISBlocked and turns into PIN2ISBlocked here.
                            if (it.command.result.size == 3 && ie is PIN1ISBlocked) {
                                ie = PIN2ISBlocked("", ie.cause)
                            }
                            resultDeferred.complete(Result.failure(ie))
                        }
                        is IdCardException -> {
                            // Other card errors are passed through without mapping.
                            resultDeferred.complete(Result.failure(de))
                        }
                        else -> resultDeferred.complete(Result.failure(de ?: ReadingCardProcessError()))
                    }
                }
                .launchIn(this)
        // The awaited Result becomes the value of withContext, and cancelling the job afterwards
        // does not change it.
        resultDeferred.await().also { job.cancel() }
    }
}
