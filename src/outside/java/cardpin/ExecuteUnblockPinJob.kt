/*
 * Builds an unblock operation from a PUK and a PIN of a given type, sets it on the handler's
 * controller and launches the controller's flow. It then waits for UnblockCallback to complete the
 * result sink.
 */
package cardpin

import app.card.commands.UnblockPinOperation
import app.inject.PinRequest
import app.inject.PinType
import app.shared.Helpers
import app.util.AppHelpers
import app.coroutines2.Dispatchers

internal class ExecuteUnblockPinJob(
    private val puk: String,
    private val pinType: PinType,
    private val pin: String,
    private val handler: UnblockCommandHandler
) {
    suspend operator fun invoke(): Result<Any?> {
        val responseSink = Helpers.newEventLoop<Result<Any?>>()
        // The PUK always goes as a PUK-typed request, and only the target PIN request carries
        // pinType, which is either PIN1 or PIN2 in the dispatcher.
        val request = PinRequest(type = PinType.PUK, value = puk)
        val pinRequest = PinRequest(type = pinType, value = pin)
        val unblockPinOperation = UnblockPinOperation(
            pukRequest = request,
            pinRequest = pinRequest
        )
        val controller = handler.pureCardController
        // The operation must be set before the flow is launched.
        controller.setCommand(unblockPinOperation)

        val viewCallback = AppHelpers.createViewCallback(controller.getDispatcher())
        val callback = UnblockCallback(handler, responseSink)

        val wrappedFlow = AppHelpers.wrapFlow(viewCallback, callback)

        val coroutineScope = AppHelpers.wrapInScopeContext(Dispatchers.Default)

        AppHelpers.launchCoroutine(wrappedFlow, coroutineScope)

        // The call returns only after the callback completes the sink.
        return responseSink.await()
    }
}
