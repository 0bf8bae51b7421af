/*
 * Changes the card's first PIN by sending a ChangePinCommand through PureCardController and turns
 * the command's result stream into a single Result. Non-null emissions are collected in a separate
 * IO scope. A CompletableDeferred hands the first outcome back to the suspended caller: the serial
 * taken from the command on success, or a mapped error. The collection is cancelled once that
 * outcome is returned or the caller is cancelled.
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

class ChangePin1UseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val pureCardController: PureCardController,
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    private val extractGetSerialCommandResultUseCase: ExtractGetSerialCommandResultUseCase,
) {
    /**
     * On success the Result holds the card serial. On failure it holds a ReadingCardProcessError,
     * the decomposed protocol error, or the card error as received.
     */
    suspend operator fun invoke(pin1old: String, pin1new: String): Result<String> {
        return withContext(dispatcher) {
            // complete() only takes effect the first time it is called. Later emissions, and the
            // when below running after a success, therefore cannot overwrite the outcome.
            val resultDeferred = CompletableDeferred<Result<String>>()
            val pinOld = PIN(PinType.PIN1, pin1old)
            val pin1ToChange = PIN2Change(PinType.PIN1, pin1old, pin1new)
            // The old PIN is passed twice: once as the authenticating PIN and once inside the
            // change request.
            val changePinCommand = ChangePinCommand(pinOld, pin1ToChange, null, null, AuthSuccessReceiver.EmptyAuthSuccessReceiver)
            // Command results are collected on a separate scope; the first terminal outcome completes the deferred
            val collectJob = pureCardController.runCommand(changePinCommand)
                .filterNotNull()
                .onEach {
                    if (it.result) {
                        // The serial is read from the command object carried by the emission, not
                        // requested from the card in a separate call.
                        val cardSerial = extractGetSerialCommandResultUseCase(it.command)
                        resultDeferred.complete(Result.success(cardSerial))
                    }
                    // TagLostException is an IOException, so it is matched first; both are wrapped
                    // as ReadingCardProcessError. Errors of any other type fail as they are.
                    when (it.error) {
                        is TagLostException -> {
                            resultDeferred.complete(
                                Result.failure(ReadingCardProcessError(it.error))
                            )
                        }
                        is IOException -> {
                            resultDeferred.complete(
                                Result.failure(ReadingCardProcessError(it.error))
                            )
                        }
                        is IdCardProtocolException -> {
                            val error = decomposeIdCardProtocolException(it.error)
                            resultDeferred.complete(
                                Result.failure(error)
                            )
                        }
                        is IdCardException -> {
                            resultDeferred.complete(
                                Result.failure(it.error)
                            )
                        }
                        else -> resultDeferred.complete(Result.failure(it.error ?: ReadingCardProcessError()))
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.IO))
            return@withContext try {
                resultDeferred.await()
            } finally {
                // The scope given to launchIn is not a child of this coroutine. Without this
                // cancel, the collection would keep running after the result is returned or after
                // the caller is cancelled.
                collectJob.cancel()
            }
        }
    }
}
