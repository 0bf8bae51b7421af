/*
 * Runs a card discovery on the injected dispatcher by giving the controller an import command and
 * suspending until an outcome arrives. The command asks for PIN1 with the label as its prompt,
 * passes the auth receiver and no card store. The controller's state flow is collected on the main
 * thread, and CardErrorHandler completes the deferred that discoverCard awaits.
 */
package app.card.flow

import app.addcard.nfc.PureCardController
import app.card.commands.CardOperationType
import app.card.commands.ImportCardCommand
import app.idcard.errors.ProtocolErrorTranslator
import app.inject.PinRequest
import app.inject.PinType
import app.util.AppHelpers.createViewCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pin1cache.Pin1CacheManager

internal class CardFlowManager(
    private val dispatcher: CoroutineDispatcher,
    private val pureCardController: PureCardController,
    private val cardStore: ProtocolErrorTranslator,
    private val authSuccessReceiver: Pin1CacheManager,
) {
    suspend fun discoverCard(label: String) = withContext(dispatcher) {
        val resultDeferred = CompletableDeferred<Result<Any>>()
        pureCardController.command = ImportCardCommand(
            type = CardOperationType.DiscoverCard,
            pinRequest = PinRequest(type = PinType.PIN1, message = label),
            cardStore = null,
            authSuccessReceiver = authSuccessReceiver,
        )
        // The handler completes resultDeferred once the controller's state reports an outcome.
        val stateJob = createViewCallback(pureCardController.localState)
            .onEach(CardErrorHandler(resultDeferred, this@CardFlowManager))
            .launchIn(CoroutineScope(Dispatchers.Main))
        try {
            resultDeferred.await()
        } finally {
            // Cancelling in finally ends the collection whether await returns, throws or the
            // caller is cancelled.
            stateJob.cancel()
        }
    }
}
