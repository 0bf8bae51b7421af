/*
 * Authenticates a pending terminal session with the user's ID card. It looks up the session by id,
 * builds a PIN1 and runs a combined card command that reads the card and then unwraps a secret
 * against a challenge from the terminal. Two anonymous receivers connect the card callbacks to the
 * terminal client: the card receiver stores the card and fetches the challenge, and the secret
 * receiver finishes the auth and yields the session's task. Every outcome, success or failure,
 * goes into one CompletableDeferred, which the use case awaits before cancelling the card flow
 * job.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import android.nfc.TagLostException
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.IdCardException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException
import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadAndUnwrapSecretCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadToProcessCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.UnwrapSecretCommand
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CardReceiver
import by.peltelin.avid.android.avidreader.intf.SecretReceiver
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.BAuth2Task
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.usecases.CardIsMissing
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.NoTaskWithRequiredSessionId
import by.peltelin.avid.android.avidreader.usecases.Pin1IsMissing
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import by.peltelin.avid.android.avidreader.usecases.UnexpectedAppFlowException
import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented
import by.peltelin.avid.android.avidreader.usecases.WrongSecret
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Each invoke builds its own receivers, deferred and commands, so concurrent calls share only the
 * injected holder, clients and controller.
 */
class AuthWithCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val pureCardController: PureCardController,
    private val authSessionHolder: AuthSessionHolder,
    private val decomposeIdCardProtocolException: DecomposeIdCardProtocolException,
    private val pin1CachingAuthSuccessReceiver: Pin1CachingAuthSuccessReceiver
) {

    /**
     * Returns a failure without touching the card when the id is null or unknown, or when the
     * session has no PIN1 text; on success the value is the task held for the id once the terminal
     * accepts the secret, and it may be null.
     */
    suspend operator fun invoke(sessionId: String?): Result<BAuth2Task?> = withContext(dispatcher) {
        if (sessionId == null) return@withContext Result.failure(SessionIdIsNull())
        val authSession = authSessionHolder[sessionId]
        if (authSession == null) {
            return@withContext Result.failure(NoTaskWithRequiredSessionId(sessionId))
        }
        // A missing PIN1 entry and an entry with no pin text give the same Pin1IsMissing failure.
        val pin1Input = authSession.pin1 ?: return@withContext Result.failure(Pin1IsMissing())
        val pin1str = pin1Input.pin ?: return@withContext Result.failure(Pin1IsMissing())
        val pin1 = PIN(PinType.PIN1, pin1str)

        // Set inside receiveCard from the terminal's card certificate response; it stays empty if
        // that request fails, but the deferred is then already completed with the failure.
        var challenge = ""
        // CompletableDeferred accepts only its first completion, so whichever receiver or failure
        // branch completes first decides the result and later completions are ignored.
        val resultDeferred = CompletableDeferred<Result<BAuth2Task?>>()
        val cardReceiver = object : CardReceiver {
            override fun receiveCard(card: Card) {
                // Stored on the shared session so that receiveSecret can later pass this same card
                // to finishBauth3Auth.
                authSession.card = card
                val cardCertResponseResult =
                    terminalClient.getCardCertResponse(authSession.session, card)
                if (cardCertResponseResult.isSuccess) {
                    challenge = cardCertResponseResult.getOrThrow().challenge
                }
                // A failed certificate request completes the wait with the terminal's own error,
                // while the card flow keeps running until await returns and the job is cancelled.
                cardCertResponseResult.exceptionOrNull()?.let { resultDeferred.complete(Result.failure(it)) }
            }

            override fun cancel() {
                // Logged as an unexpected flow under code 5679, then the wait is failed so the
                // caller is not left suspended.
                Logging.logException(
                    UnexpectedAppFlowException("5679"),
                    "Unreachable CardReceiver.cancel() method was reached!",
                    "AuthWithCardUseCase, CardReceiver.cancel()",
                    mapOf("sessionId" to sessionId)
                )
                resultDeferred.complete(Result.failure(UnexpectedAppFlowException("5679")))
            }
        }
        val secretReceiver = object : SecretReceiver {
            override fun receiveSecret(secret: String) {
                // The card must already have been stored by receiveCard; if not, the flow is
                // logged under code 6223 and fails with CardIsMissing.
                if (authSession.card != null) {
                    val resAuth: Result<Unit> = terminalClient.finishBauth3Auth(
                        secret,
                        authSession.session,
                        authSession.card!!
                    )
                    // Any terminal failure here is reported as WrongSecret, and the original cause
                    // is dropped.
                    resAuth.onFailure {
                        resultDeferred.complete(Result.failure(WrongSecret()))
                    }
                    resAuth.onSuccess {
                        // Reads the holder again instead of using authSession, so the result is
                        // whatever task is stored for the id at this moment, or null if none is
                        // stored.
                        resultDeferred.complete(
                            Result.success(
                                authSessionHolder[sessionId]?.task
                            )
                        )
                    }
                } else {
                    Logging.logException(
                        UnexpectedAppFlowException("6223"),
                        "In callback SecretReceiver.receiveSecret() the value authSession.card is null!",
                        "AuthWithCardUseCase, SecretReceiver.receiveSecret()",
                        mapOf("sessionId" to sessionId)
                    )
                    resultDeferred.complete(Result.failure(CardIsMissing()))
                }
            }

            override fun cancel() {
                // Same handling as the card receiver's cancel, but under code 6223.
                Logging.logException(
                    UnexpectedAppFlowException("6223"),
                    "Unreachable SecretReceiver.cancel() method was reached!",
                    "AuthWithCardUseCase, SecretReceiver.cancel()",
                    mapOf("sessionId" to sessionId)
                )
                resultDeferred.complete(Result.failure(UnexpectedAppFlowException("6223")))
            }
        }
        // The caching receiver is used only when the PIN1 entry asks for caching; otherwise the
        // empty receiver is used.
        val authSuccessReceiver =
            if (pin1Input.shouldBeCached) pin1CachingAuthSuccessReceiver
            else AuthSuccessReceiver.EmptyAuthSuccessReceiver
        // Reads the card with PIN1 only, as no CAN is given.
        val readToProcessCardCommand = ReadToProcessCommand(
            pin = pin1,
            can = null,
            cardReceiver = cardReceiver,
            authSuccessReceiver = authSuccessReceiver
        )
        // The challenge is wrapped in a lazy so its value is taken when the command first reads
        // it, after receiveCard has set it, rather than here, where it is still empty.
        val unwrapSecretCommand = UnwrapSecretCommand(
            pin = pin1,
            challengeBase64 = lazy { challenge },
            secretReceiver = secretReceiver,
            authSuccessReceiver = authSuccessReceiver
        )
        // Combines reading and unwrapping, passing the session's checkIdCardSerial flag and the
        // card serial stored with the PIN1 entry.
        val readAndUnwrapSecretCommand = ReadAndUnwrapSecretCommand(
            readToProcessCommand = readToProcessCardCommand,
            unwrapSecretCommand = unwrapSecretCommand,
            checkCardSerialBeforeAnyOtherOperations = authSession.checkIdCardSerial,
            expectedCardSerial = pin1Input.cardSerial
        )
        // The flow is launched in a new IO scope rather than in the caller's scope, so its job
        // must be cancelled explicitly once the result is known.
        val job = pureCardController.run {
            runCommand(readAndUnwrapSecretCommand)
                .filterNotNull()
                // Successful results are delivered through the receivers; only failures are mapped here.
                .filter { it.result == false }
                .onEach { commandResult: IdCardEngine.CommandResult ->
                    when (commandResult.error) {
                        is TagLostException -> {
                            // Tag loss and I/O errors are both wrapped in ReadingCardProcessError,
                            // keeping the original error as its cause.
                            resultDeferred.complete(
                                Result.failure(
                                    ReadingCardProcessError(
                                        commandResult.error
                                    )
                                )
                            )
                        }

                        is IOException -> {
                            resultDeferred.complete(
                                Result.failure(
                                    ReadingCardProcessError(
                                        commandResult.error
                                    )
                                )
                            )
                        }

                        is IdCardUnregisteredException -> {
                            // An unregistered card is reported as WrongCardPresented, and the
                            // original error is not kept.
                            resultDeferred.complete(Result.failure(WrongCardPresented()))
                        }

                        is IdCardWrongException -> {
                            // A wrong card is passed through unchanged.
                            resultDeferred.complete(Result.failure(commandResult.error))
                        }

                        is IdCardProtocolException -> {
                            // Protocol errors are translated into a more detailed exception before
                            // the wait is completed.
                            val detailedProtocolException = decomposeIdCardProtocolException(
                                commandResult.error
                            )
                            resultDeferred.complete(Result.failure(detailedProtocolException))
                        }

                        is IdCardException -> {
                            // The branches are tested from top to bottom, so any of the exception
                            // types listed above that derives from IdCardException is handled by
                            // its own branch before reaching this one.
                            resultDeferred.complete(Result.failure(commandResult.error))
                        }

                        // Any other failure (a terminal error raised in a receiver, for one) ends
                        // the wait too.
                        else -> resultDeferred.complete(Result.failure(commandResult.error ?: ReadingCardProcessError()))
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.IO))
        }
        // Suspends until a receiver or a failure branch completes the deferred; the flow runs in
        // its own IO scope and is cancelled when this call ends or is cancelled.
        try {
            // The result is whatever was completed first, whether by a receiver or by a failure
            // branch of the flow.
            resultDeferred.await()
        } finally {
            job.cancel()
        }
    }
}
