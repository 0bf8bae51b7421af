/*
 * Builds a ChangePinCommand, sets it on the handler's controller and runs the controller's flow on
 * Dispatchers.Default. It returns the result that ChangePinCallback puts into the sink.
 */
package cardpin

import app.card.commands.ChangePinCommand
import app.coroutines2.Dispatchers
import app.inject.PinChangeRequest
import app.inject.PinRequest
import app.inject.PinType
import app.shared.Helpers
import app.util.AppHelpers

internal class ExecuteChangePinJob(
    private val pin: String,
    private val newPin: String,
    private val confirmPin: String,
    private val handler: ChangePinCommandHandler
) {
    suspend operator fun invoke(): Result<Any?> {
        val responseSink = Helpers.newEventLoop<Result<Any?>>()
        // The current value is sent as a PIN1 request, while the change itself targets PIN2.
        val request = PinRequest(type = PinType.PIN1, value = pin)
        val changeRequest = PinChangeRequest(
            type = PinType.PIN2,
            value = newPin,
            secondValue = confirmPin
        )
        val pinCommand = ChangePinCommand(
            request = request,
            changeRequest = changeRequest,
            authReceiver = handler.cardStore
        )
        val controller = handler.pureCardController
        controller.setCommand(pinCommand)

        val viewCallback = AppHelpers.createViewCallback(controller.getDispatcher())
        val callback = ChangePinCallback(handler, responseSink)

        val wrappedFlow = AppHelpers.wrapFlow(viewCallback, callback)

        val coroutineScope = AppHelpers.wrapInScopeContext(Dispatchers.Default)

        AppHelpers.launchCoroutine(wrappedFlow, coroutineScope)

        // Suspends until ChangePinCallback completes the sink.
        return responseSink.await()
    }
}
