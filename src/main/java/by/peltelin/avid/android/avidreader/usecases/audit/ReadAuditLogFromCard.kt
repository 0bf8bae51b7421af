/*
 * Reads a card's audit log by running a PIN1-authenticated command and turning its callback-style
 * outcomes into one Result. The command's receiver completes a shared CompletableDeferred with a
 * success. Meanwhile a separate collection of the controller's result flow completes the same
 * deferred with a failure. The call waits on that deferred and then cancels the collection.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadAuditLogCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.intf.AuditLogReceiver
import by.peltelin.avid.android.avidreader.usecases.IdCardExceptionToBusinessLogicException
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class ReadAuditLogFromCard @Inject constructor(
    private val pureCardController: PureCardController,
    private val authSuccessReceiver: Pin1CachingAuthSuccessReceiver,
    private val idCardExceptionToBusinessLogicException: IdCardExceptionToBusinessLogicException
) {
    /**
     * Runs on Dispatchers.IO and wraps the raw pin1 string as a PIN of type PIN1 for the command.
     */
    suspend operator fun invoke(pin1: String): Result<CardAuditLog> = withContext(Dispatchers.IO){
        val resultDeferred = CompletableDeferred<Result<CardAuditLog>>()
        val auditLogReceiver = object : AuditLogReceiver {
            // A null auditLog still counts as success: it is passed through inside CardAuditLog
            // together with the card serial.
            override fun receiveAudit(cardSerial: String, auditLog: AuditLog?) {
                resultDeferred.complete(Result.success(CardAuditLog(cardSerial, auditLog)))
            }
        }

        // The injected authSuccessReceiver is handed to the command unchanged, so its handling of
        // a successful PIN1 check runs alongside this read.
        val command =
            ReadAuditLogCommand(
                pin = PIN(PinType.PIN1, pin1),
                auditLogReceiver = auditLogReceiver,
                authSuccessReceiver = authSuccessReceiver
            )

        // Unsuccessful command results complete the call with the mapped error
        val job = pureCardController.runCommand(command).filterNotNull().filter { !it.result }
            .onEach {
                // Failed results without an error complete the call as a card reading failure.
                val error = it.error
                if (error != null) {
                    resultDeferred.complete(Result.failure(idCardExceptionToBusinessLogicException(error)))
                } else {
                    resultDeferred.complete(Result.failure(ReadingCardProcessError()))
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        // Suspends until the receiver delivers the log or a command result fails. The first
        // completion wins, because later complete calls on the deferred are
        // ignored.
        return@withContext try {
            resultDeferred.await()
        } finally {
            // The collection runs in its own CoroutineScope rather than under withContext, so
            // without this cancel it would keep running after the call returns, or after the await
            // itself is cancelled.
            job.cancel()
        }
    }
}
