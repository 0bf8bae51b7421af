/*
 * Runs the card-signing flow for a stored sign session and returns the session's task once the
 * terminal accepts the result. The method checks the session id and both PINs, then builds card
 * commands whose receiver callbacks talk to the terminal client. receiveCard must run before the
 * unwrap step, because it stores the card and sets the challenge that unwrap reads. receiveSecret
 * appends terminal data to the shared signRequest list that the sign step then uses. The first
 * outcome, from either a receiver or a failed command result in the controller's flow, completes
 * one CompletableDeferred, and the method waits on it.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException
import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthAndSignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadToProcessCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.SignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.UnwrapSecretCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CardReceiver
import by.peltelin.avid.android.avidreader.intf.SecretReceiver
import by.peltelin.avid.android.avidreader.intf.SignatureReceiver
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.SignTask
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.CardIsMissing
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.Pin1IsMissing
import by.peltelin.avid.android.avidreader.usecases.Pin2IsMissing
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import by.peltelin.avid.android.avidreader.usecases.UnexpectedAppFlowException
import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Coordinates the terminal client, the card controller and the session holder for one signing run
 * per call; all blocking work runs on the injected I/O dispatcher.
 */
class SignWithCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val pureCardController: PureCardController,
    private val signSessionHolder: SignSessionHolder,
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    private val pin1CachingAuthSuccessReceiver: Pin1CachingAuthSuccessReceiver,
) {

    /**
     * Returns a failure without touching the card when the session id is null, the session is
     * unknown, or a PIN is missing; otherwise it suspends until a receiver or a failed card result
     * settles the outcome.
     */
    suspend operator fun invoke(sessionId: String?): Result<SignTask?> = withContext(dispatcher) {
        if (sessionId == null) {
            return@withContext Result.failure(SessionIdIsNull())
        }
        val signSession = signSessionHolder.get(sessionId)
            ?: return@withContext Result.failure(NoTaskWithRequiredSessionId(sessionId))

        // PIN1 counts as missing both when the session has no PIN1 input and when that input
        // carries a null pin.
        val pin1Input = signSession.pin1 ?: return@withContext Result.failure(Pin1IsMissing())
        val pin1 = PIN(PinType.PIN1, pin1Input.pin ?: return@withContext Result.failure(Pin1IsMissing()))
        val pin2 = PIN(PinType.PIN2, signSession.pin2 ?: return@withContext Result.failure(Pin2IsMissing()))

        // Stays as set here until receiveCard copies the terminal challenge into it; the unwrap
        // command reads it only through a lazy.
        var challenge = ""
        // Starts from the session's stored signatures, or an empty list. This same list object
        // goes to SignCommand and to finishBAuthV3SignClient, and receiveSecret appends to it.
        val signRequest = signSession.signatures?.toMutableList() ?: mutableListOf()

        // Only the first complete call takes effect; later calls return false, so a failure
        // reported first is not replaced by a later success.
        val resultDeferred = CompletableDeferred<Result<SignTask?>>()

        // Set the handle for a callback on the card reading step.
        val cardReceiver = object : CardReceiver {

            // The card is stored on the session before the certificate request. On failure the
            // challenge keeps its old value and the error settles the result.
            override fun receiveCard(card: Card) {
                signSession.card = card
                val certResult = terminalClient.getCardCertResponse(signSession.session, card)
                if (certResult.isSuccess)
                    challenge = certResult.getOrThrow().challenge
                certResult.exceptionOrNull()?.let { error ->
                    error.printStackTrace()
                    resultDeferred.complete(Result.failure(error))
                }
            }

            // Logs the unexpected call and fails the whole run.
            override fun cancel() {
                Logging.logException(
                    UnexpectedAppFlowException("5679"),
                    "Unreachable CardReceiver.cancel() method was reached!",
                    "SignWithCardUseCase",
                    params = mapOf("sessionId" to sessionId)
                )
                resultDeferred.complete(Result.failure(UnexpectedAppFlowException("5679")))
            }
        }

        // Set the handle for a callback on obtaining a secret after processing the session.
        val secretReceiver = object : SecretReceiver {
            // Needs the card stored by receiveCard; without it the run fails with CardIsMissing
            // instead of sending the secret.
            override fun receiveSecret(secret: String) {
                if (signSession.card != null) {
                    // The terminal answers the secret with further signing entries. These are
                    // appended to signRequest and written back to the session.
                    val rqd = terminalClient.updateSignSessionSecret(signSession.session, secret)
                    signRequest.addAll(rqd)
                    signSession.signatures = signRequest
                } else {
                    Logging.logException(
                        UnexpectedAppFlowException("4780"),
                        "In callback SecretReceiver.receiveSecret() the value authSession.card is null!",
                        "SignWithCardUseCase",
                        params = mapOf("sessionId" to sessionId)
                    )
                    resultDeferred.complete(Result.failure(CardIsMissing()))
                }
            }

            override fun cancel() {
                Logging.logException(
                    UnexpectedAppFlowException("4780"),
                    "Unreachable SecretReceiver.cancel() method was reached!",
                    "SignWithCardUseCase",
                    params = mapOf("sessionId" to sessionId)
                )
                resultDeferred.complete(Result.failure(UnexpectedAppFlowException("4780")))
            }
        }

        // Set the handle for a callback on data signing.
        val signatureReceiver = object : SignatureReceiver {
            // The signatures argument is not read here; the terminal is finished with signRequest
            // and the card stored on the session.
            override fun receiveSignatures(signatures: List<Signature>) {
                val result =
                    terminalClient.finishBAuthV3SignClient(signSession.session, signRequest, signSession.card!!)
                result.exceptionOrNull()?.let { error ->
                    error.printStackTrace()
                    resultDeferred.complete(Result.failure(error))
                }
                if (result.isSuccess) {
                    // Reads the session again from the holder, so the returned task is whatever
                    // the holder holds now, and null if the session is gone.
                    val session = signSessionHolder.get(sessionId)
                    resultDeferred.complete(Result.success(session?.task))
                }
            }

            // Does not complete the deferred, so the outcome then depends on the card flow or on
            // the other receivers.
            override fun cancel() {} // Do nothing
        }

        // PIN1 is handed to the caching receiver only when its input asks to be cached; otherwise
        // auth success is ignored.
        val authSuccessReceiver =
            if (pin1Input.shouldBeCached) pin1CachingAuthSuccessReceiver else AuthSuccessReceiver.EmptyAuthSuccessReceiver

        // Configure commands
        val readToProcesCommand = ReadToProcessCommand(
            pin1,
            can = null,
            cardReceiver = cardReceiver,
            authSuccessReceiver = authSuccessReceiver,
        )

        // The lazy defers reading the challenge until the command needs it. The value is fixed at
        // that first read, so receiveCard must have run by then.
        val unwrapSecretCat = UnwrapSecretCommand(
            pin1, lazy { challenge },
            secretReceiver,
            authSuccessReceiver = authSuccessReceiver
        )

        val signDataCat = SignCommand(
            pin1,
            pin2,
            signRequest,
            signatureReceiver = signatureReceiver,
            authSuccessReceiver = authSuccessReceiver
        )

        // A session that already holds signatures goes straight to signing. Otherwise the full
        // read, unwrap and sign chain runs, with the optional card-serial check.
        val command = if (signSession.signatures != null) {
            signDataCat
        } else {
            AuthAndSignCommand(readToProcesCommand,
                               unwrapSecretCat,
                               signDataCat,
                               commandRepeater = null,
                               signSession.checkIdCardSerial,
                               pin1Input.cardSerial,
                               )
        }
        // Run sign session processor in the I/O dispatcher
        val job = pureCardController.runCommand(command)
            .filterNotNull()
            .filter { result -> !result.result }
            .onEach { catResult ->
                catResult.error?.printStackTrace()
                // Only failed results reach this point. Any other failure (a terminal error raised
                // in a receiver, for one) ends the wait too.
                when (val e = catResult.error) {
                    is TagLostException -> resultDeferred.complete(Result.failure(ReadingCardProcessError(e)))
                    is IOException -> resultDeferred.complete(Result.failure(ReadingCardProcessError(e)))
                    is IdCardUnregisteredException -> resultDeferred.complete(Result.failure(WrongCardPresented()))
                    is IdCardWrongException -> resultDeferred.complete(Result.failure(e))
                    is IdCardProtocolException -> {
                        // Turns the protocol error into a use-case error, using the command that
                        // failed.
                        val decomposed = decomposeIdCardProtocolException(e, failedCommand = e.command)
                        resultDeferred.complete(Result.failure(decomposed))
                    }
                    is IdCardException -> resultDeferred.complete(Result.failure(e))
                    else -> resultDeferred.complete(Result.failure(e ?: ReadingCardProcessError()))
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        // The wait ends only when something completes the deferred. The finally cancels the
        // collection job even if the caller is cancelled, because that job runs in its own IO
        // scope rather than in this coroutine.
        return@withContext try {
            resultDeferred.await()
        } finally {
            job.cancel()
        }
    }
}
