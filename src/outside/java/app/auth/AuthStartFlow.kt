/*
 * Authenticates one session with its PIN1 on the ID card. It checks the session id, finds the
 * session and reads its PIN, returning a failure before touching the card if any of these is
 * missing. It then builds a card command that reads a secret and unwraps it, gives it to the card
 * controller, and suspends until either the unwrap step reports its outcome or the controller
 * emits an error, whichever comes first.
 */
package app.auth

import app.idcard.errors.Pin1MissingException
import app.idcard.errors.SessionIdNullException
import app.idcard.errors.SessionNotFoundException
import cardcommands.CardAuthCommand
import app.card.commands.ReadSecretCommand
import app.card.commands.UnwrapSecretOperation
import app.card.commands.PinCommand
import app.inject.PinType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pinsource.DirectPinProvider
import pinsource.PinProvider

internal class AuthStartFlow(
    private val sessionId: String?,
    private val authUseCase: AuthRequestUseCase,
) {
    suspend operator fun invoke(): Result<Unit> {
        if (sessionId == null) return Result.failure(SessionIdNullException())

        val authSession = authUseCase.authSessionHolder.findSession(sessionId)
            ?: return Result.failure(SessionNotFoundException(sessionId))

        val pinInput = authSession.pinInput
            ?: return Result.failure(Pin1MissingException())

        val pin1 = pinInput.pin ?: return Result.failure(Pin1MissingException())

        val pinCommand = PinCommand(PinType.PIN1, pin1)
        // Filled by the read step's callback; the unwrap step sees it through a lazy, which keeps
        // the first value read, so the unwrap must not read it before onSecretRead has run.
        var secret = ""
        // CompletableDeferred keeps only its first completion, so a later error after the unwrap
        // outcome, or the reverse, is ignored.
        val result = CompletableDeferred<Result<Unit>>()
        val onSecretRead: (String) -> Unit = { value -> secret = value }
        val onUnwrapped: (Result<Unit>) -> Unit = { outcome -> result.complete(outcome) }
        // A cached pin is used only when the session asks for it
        val pinProvider: PinProvider =
            if (pinInput.cachePin) authUseCase.pinManager else DirectPinProvider
        val readCommand = ReadSecretCommand(pinCommand, onSecretRead, pinProvider)
        val unwrapOperation = UnwrapSecretOperation(pinCommand, lazy { secret }, onUnwrapped, pinProvider)
        // PIN2 is passed on with the session's needsPin2 flag; it may be null here since only PIN1
        // is checked above.
        val cardCommand = CardAuthCommand(readCommand, unwrapOperation, authSession.needsPin2, pinInput.pin2)
        val controller = authUseCase.pureCardController
        controller.command = cardCommand
        // filterNotNull skips the no-error state and distinctUntilChanged skips the same error
        // emitted again; the collector runs in its own IO scope, not the caller's.
        val errorJob = controller.errors.filterNotNull().distinctUntilChanged()
            .onEach { error -> result.complete(Result.failure(error)) }
            .launchIn(CoroutineScope(Dispatchers.IO))
        return try {
            result.await()
        } finally {
            // Cancelling in finally stops the error collector both after a normal result and when
            // the caller is cancelled while waiting.
            errorJob.cancel()
        }
    }
}
