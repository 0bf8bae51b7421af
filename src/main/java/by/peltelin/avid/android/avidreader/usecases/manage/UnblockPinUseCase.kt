/*
 * Unblocks a blocked PIN on an ID card by sending one card command that carries the PUK and the
 * new PIN, and returns the card serial on success. The call switches to the injected dispatcher,
 * builds the command, and collects the controller's result flow in a separate IO scope. The first
 * outcome to arrive settles a CompletableDeferred that this call awaits. Errors become reading
 * failures, decomposed protocol failures or pass through unchanged. The collecting job is
 * cancelled once the await ends, whether it returned or threw.
 */
package by.peltelin.avid.android.avidreader.usecases.manage

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.cmd.UnlockPinCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class UnblockPinUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val pureCardController: PureCardController,
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    private val extractGetSerialCommandResultUseCase: ExtractGetSerialCommandResultUseCase
) {

    suspend operator fun invoke(
        puk: String,
        pinNew: String,
        pinType: PinType
    ): Result<String> {
        return withContext(dispatcher) {
            // Only the first complete() call takes effect; later calls return false and keep the
            // stored value, so the first settled outcome wins.
            val result = CompletableDeferred<Result<String>>()

            // The PUK is always tagged PinType.PUK, whatever pinType the new PIN uses.
            val pukPin = PIN(PinType.PUK, puk)
            val newPin = PIN(pinType, pinNew)

            val command = UnlockPinCommand(
                pukPin,
                newPin,
                null,
                null,
                AuthSuccessReceiver.EmptyAuthSuccessReceiver
            )

            // Collection runs in its own scope while this coroutine suspends on await(), and is
            // cancelled when this call ends. Null emissions are dropped before they reach onEach.
            val job = pureCardController.runCommand(command)
                .filterNotNull()
                .onEach { commandResult ->
                    if (commandResult.result) {
                        val cardSerial = extractGetSerialCommandResultUseCase.invoke(commandResult.command)
                        // The when below still runs after a success, but the deferred is already
                        // complete, so its complete call cannot replace the serial.
                        result.complete(Result.success(cardSerial))
                    }

                    // A failure without an error is a reading failure; types not listed here fail as
                    // they are.
                    when (val error = commandResult.error) {
                        is TagLostException -> {
                            // TagLostException extends IOException, so this branch catches it
                            // before the next one does, and both wrap the cause the same way.
                            result.complete(Result.failure(ReadingCardProcessError(error)))
                        }
                        is IOException -> {
                            result.complete(Result.failure(ReadingCardProcessError(error)))
                        }
                        is IdCardProtocolException -> {
                            // Protocol errors fail with whatever decomposeIdCardProtocolException
                            // builds from them.
                            val de = decomposeIdCardProtocolException(error)
                            result.complete(Result.failure(de))
                        }
                        is IdCardException -> {
                            result.complete(Result.failure(error))
                        }
                        else -> result.complete(Result.failure(error ?: ReadingCardProcessError()))
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.IO))

            try {
                // The awaited Result becomes the value of withContext; if the caller is cancelled
                // here, await throws and the finally block still runs.
                result.await()
            } finally {
                // The collector's scope is not a child of this coroutine, so without this cancel
                // it would keep collecting after the call returns.
                job.cancel()
            }
        }
    }

}
