/*
 * Runs a single card command that authenticates with the CAN and supplies a new PIN1 value, and
 * turns the card's reply into a Result holding the card serial or an error. The command's result
 * flow is collected in a separate coroutine, and each non-null emission completes a shared
 * CompletableDeferred. The calling coroutine waits on that deferred and then cancels the
 * collection job. Only the first completion counts, because later complete calls on a deferred
 * have no effect.
 */
package by.peltelin.avid.android.avidreader.usecases.manage

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthByPinCanCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.CommandType
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.IOException
import javax.inject.Inject

class UnsuspendPin1UseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val pureCardController: PureCardController,
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    private val pin1CachingAuthSuccessReceiver: Pin1CachingAuthSuccessReceiver,
    private val extractGetSerialCommandResultUseCase: ExtractGetSerialCommandResultUseCase,
) {

    /**
     * The CAN is sent as the CAN PIN and pin1New as the PIN1 PIN, under CommandType.AuthByCan.
     * pin1CachingAuthSuccessReceiver is handed to the command, so it is passed along with every
     * run of this call.
     */
    suspend operator fun invoke(can: String, pin1New: String): Result<String> =
        withContext(dispatcher) {
            // Completed with the card serial on success or with the mapped error on failure
            val resultDeferred = CompletableDeferred<Result<String>>()
            // The flow is collected in its own IO scope and is cancelled when this call ends or is
            // cancelled.
            val job = pureCardController.runCommand(
                AuthByPinCanCommand(
                    CommandType.AuthByCan,
                    PIN(PinType.PIN1, pin1New),
                    PIN(PinType.CAN, can),
                    null,
                    pin1CachingAuthSuccessReceiver
                )
            )
                .filterNotNull()
                .onEach {
                    // A successful emission yields the serial read from the executed command. If
                    // its error is null, the else branch below also calls complete, but that call
                    // is ignored because the deferred is already completed with the success.
                    if (it.result) {
                        val cardSerial =
                            extractGetSerialCommandResultUseCase.invoke(it.command)
                        resultDeferred.complete(Result.success(cardSerial))
                    }
                    // TagLostException is an IOException, and both map to the same
                    // ReadingCardProcessError. Errors matching no branch fail as they are.
                    when (it.error) {
                        is TagLostException ->
                            resultDeferred.complete(
                                Result.failure(
                                    ReadingCardProcessError(it.error)
                                )
                            )

                        is IOException ->
                            resultDeferred.complete(
                                Result.failure(
                                    ReadingCardProcessError(it.error)
                                )
                            )

                        is IdCardProtocolException -> {
                            // Protocol errors are not returned raw. They are first turned into a
                            // decomposed error by decomposeIdCardProtocolException.
                            val de =
                                decomposeIdCardProtocolException.invoke(it.error)
                            resultDeferred.complete(Result.failure(de))
                        }

                        is IdCardException ->
                            resultDeferred.complete(
                                Result.failure(it.error)
                            )

                        else -> resultDeferred.complete(Result.failure(it.error ?: ReadingCardProcessError()))
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.IO))
            // Whatever the first completed value is, success or failure, it becomes this call's
            // return value.
            return@withContext try {
                resultDeferred.await()
            } finally {
                // This runs in finally, so the collection job is cancelled both after a normal
                // result and when the await is cancelled. Without it, the flow would keep running
                // in its own IO scope.
                job.cancel()
            }
        }
}
