/*
 * Runs a DiscoverCommand with PIN1 through the card controller and reduces the controller's result
 * flow to a single Result<Card>. The flow is collected in a child coroutine that completes a
 * CompletableDeferred, which keeps only its first value. A successful result gives the card. Tag
 * loss and I/O errors become ReadingCardProcessError, protocol errors go through the decomposer,
 * and other IdCardException values pass through unchanged. A completion handler covers a flow that
 * ends without emitting, and the collecting job is cancelled once a result exists.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.cmd.DiscoverCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DiscoverCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    val pureCardController: PureCardController,
    val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    val pin1CachingAuthSuccessReceiver: Pin1CachingAuthSuccessReceiver
) {
    suspend operator fun invoke(pin1Value: String): Result<Card> = withContext(dispatcher) {
        val resultFlow = CompletableDeferred<Result<Card>>()

        val command = DiscoverCommand(
            PIN(PinType.PIN1, pin1Value),
            null,
            null,
            pin1CachingAuthSuccessReceiver
        )

        val job = pureCardController
            .runCommand(command)
            .filterNotNull()
            .onEach { commandResult ->
                if (commandResult.result) {
                    commandResult.command.card?.also {
                        resultFlow.complete(Result.success(it))
                    } ?: kotlin.run {
                        resultFlow.complete(Result.failure(Exception("Card not found")))
                    }
                }
                commandResult.error?.printStackTrace()
                // On a failed emission, this chain picks the error mapping. The first such
                // emission ends the wait, and later emissions are ignored.
                if (commandResult.error is TagLostException) {
                    resultFlow.complete(Result.failure(ReadingCardProcessError(commandResult.error)))
                } else if (commandResult.error is IOException) {
                    resultFlow.complete(Result.failure(ReadingCardProcessError(commandResult.error)))
                } else if (commandResult.error is IdCardProtocolException) {
                    // The exception carries the command that failed, and the decomposer uses it to
                    // build the returned error.
                    val error = decomposeIdCardProtocolException(
                        commandResult.error,
                        commandResult.error.command
                    )
                    resultFlow.complete(Result.failure(error))
                } else if (commandResult.error is IdCardException) {
                    resultFlow.complete(Result.failure(commandResult.error))
                } else {
                    // A failed result with no error attached is reported as a
                    // ReadingCardProcessError without a cause.
                    resultFlow.complete(Result.failure(commandResult.error ?: ReadingCardProcessError()))
                }
            }.catch { e ->
                resultFlow.complete(Result.failure(e))
            }.launchIn(this)
        // This handler fires on completion and on cancellation. If the flow ends without emitting,
        // cause is null and the wait ends with IllegalStateException. After a real result it does
        // nothing.
        job.invokeOnCompletion { cause ->
            resultFlow.complete(Result.failure(cause ?: IllegalStateException("No command result")))
        }
        val result = resultFlow.await()
        // withContext waits for its child coroutines, so without this cancel the call would not
        // return until the command flow finished.
        job.cancel()
        return@withContext result
    }
}
