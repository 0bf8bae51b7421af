/*
 * Builds a fallback PIN command, with PIN1 as the primary request and CAN as the fallback, under
 * AuthByCan. It sets the command on the handler's controller, launches the controller's flow and
 * returns what VerifyCallback puts into the sink.
 */
package cardpin

import app.card.commands.CardOperationType
import app.card.commands.PinCommandWithFallback
import app.coroutines2.Dispatchers
import app.inject.PinRequest
import app.inject.PinType
import app.shared.Helpers
import app.util.AppHelpers

internal class ExecuteVerifyPinJob(
    private val can: String,
    private val pin1: String,
    private val handler: VerifyCommandHandler
) {
    suspend operator fun invoke(): Result<Any?> {
        val responseSink = Helpers.newEventLoop<Result<Any?>>()
        // can is sent as the CAN fallback request and pin1 as the PIN1 primary request.
        val canRequest = PinRequest(type = PinType.CAN, value = can)
        val pinRequest = PinRequest(type = PinType.PIN1, value = pin1)
        // The handler's cardStore is the auth receiver, and the operation type is AuthByCan even
        // though the primary request is PIN1.
        val commandWithFallback = PinCommandWithFallback(
            operationType = CardOperationType.AuthByCan,
            primaryRequest = pinRequest,
            fallbackRequest = canRequest,
            authReceiver = handler.cardStore
        )
        val controller = handler.pureCardController
        // The command replaces whatever was set on this controller, so it must be set before the
        // launch below.
        controller.setCommand(commandWithFallback)

        val viewCallback = AppHelpers.createViewCallback(controller.getDispatcher())
        val callback = VerifyCallback(handler, responseSink)

        val wrappedFlow = AppHelpers.wrapFlow(viewCallback, callback)

        val coroutineScope = AppHelpers.wrapInScopeContext(Dispatchers.Default)

        AppHelpers.launchCoroutine(wrappedFlow, coroutineScope)

        // Suspends until VerifyCallback completes the sink.
        return responseSink.await()
    }
}
