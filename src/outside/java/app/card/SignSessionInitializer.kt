/*
 * Builds the card command chain for a signing session, starts it and suspends until something
 * completes the shared CompletableDeferred. A missing session id, session, PIN1 or PIN2 returns a
 * failure before any card work starts. Both callbacks, the cert callback and the CardErrorHandler
 * hold the same resultCallback, so whichever completes it first decides the result.
 */
package app.card

import app.auth.AuthCardCertCallback
import app.card.commands.AuthAndSignCommand
import app.card.commands.CardCommand
import app.card.commands.LoadCardFilesCommand
import app.card.commands.SignHashesCommand
import app.card.commands.UnwrapSecretOperation
import app.card.store.UncachedCardStore
import app.flow.FilteredFlow
import app.idcard.errors.CardErrorException
import app.idcard.errors.Pin1MissingException
import app.idcard.errors.SessionIdNullException
import app.idcard.errors.SessionNotFoundException
import app.inject.PinRequest
import app.inject.PinType
import app.proxy.bridge.LazyRefInitializer
import app.util.AppHelpers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SignSessionInitializer(
    val sessionId: String?,
    val repository: CardSessionHandler
) {
    suspend fun run(): Result<String> {
        val sessionId = sessionId ?: return Result.failure(SessionIdNullException())
        val session = repository.signSessionHolder.findSession(sessionId)
            ?: return Result.failure(SessionNotFoundException(sessionId))
        // A missing response and a missing PIN in it both map to Pin1MissingException.
        val response = session.response ?: return Result.failure(Pin1MissingException())
        val pin1 = response.pin ?: return Result.failure(Pin1MissingException())
        val pinRequest1 = PinRequest(PinType.PIN1, pin1)
        val pin2 = session.token
            ?: return Result.failure(CardErrorException("PIN2 is missing (empty or null)."))
        val pinRequest2 = PinRequest(PinType.PIN2, pin2)
        // One mutable holder, starting empty, is handed to both AuthCardCertCallback and
        // LazyRefInitializer, so both work on the same reference.
        val certPem = Ref.ObjectRef<String>().apply {
            element = ""
        }
        // The copy of session.params, or an empty list when it is null, is the same list object
        // given to the callbacks and to SignHashesCommand.
        val certs = session.params?.toMutableList() ?: mutableListOf()

        val resultCallback = CompletableDeferred<Result<String>>()

        val requestCertCommand = AuthCardCertCallback(session, repository, certPem, resultCallback, 1)

        val accessCertCommand = SignResultCallback(session, repository, sessionId, certs, resultCallback)
        val signResultCommand = SignResultCallback(session, repository, sessionId, certs, resultCallback)
        // shouldBeCached picks the repository's card store; otherwise UncachedCardStore is used by
        // every command below.
        val forceReaderUi = if (response.shouldBeCached) repository.cardStore else UncachedCardStore

        val loadFilesCommand = LoadCardFilesCommand(pinRequest1, requestCertCommand, forceReaderUi)

        // LazyRefInitializer runs only when the lazy value is first read, not at this line.
        val unwrapSecretCommand = lazy(LazyRefInitializer(2, certPem))

        val sessionCommand =
            UnwrapSecretOperation(pinRequest1, unwrapSecretCommand, accessCertCommand, forceReaderUi)

        val signCommand = SignHashesCommand(pinRequest1, pinRequest2, certs, signResultCommand, forceReaderUi)

        // With no session params, the full AuthAndSignCommand chain runs with the card serial;
        // with params present, only SignHashesCommand runs against the existing list.
        val signatureStartCommand1: CardCommand<Unit> = if (session.params == null) {
            val sessionId = response.cardSerial

            AuthAndSignCommand(loadFilesCommand, sessionCommand, signCommand, session.redirected, sessionId)
        } else {


            signCommand
        }
        repository.pureCardController.start(signatureStartCommand1)

        val events = AppHelpers.eventFlow(repository.pureCardController.events)
        // Controller events are filtered and passed to CardErrorHandler in a new IO scope that
        // does not belong to the caller's coroutine.
        FilteredFlow(events, 4)
            .onEach(CardErrorHandler(resultCallback, repository))
            .launchIn(CoroutineScope(Dispatchers.IO))

        // run sets no timeout of its own and returns whatever result is completed first.
        return resultCallback.await()
    }

}
