/*
 * Builds a PIN1 change command from two strings, sets it on the shared card controller and
 * launches the controller's flow on Dispatchers.Default. It then suspends until
 * CardCommandCallback completes the sink it was given.
 */
package cardpin

import app.card.auth.DefaultAuthReceiver
import app.card.commands.ChangePinCommand
import app.coroutines2.Dispatchers
import app.inject.PinChangeRequest
import app.inject.PinRequest
import app.inject.PinType
import app.shared.Helpers
import app.util.AppHelpers

internal class ExecuteCardJob(
    private val pin: String,
    private val pin2: String,
    private val handler: CardCommandHandler
) {
    suspend operator fun invoke(): Result<Any?> {
        // This sink is handed to the callback and awaited at the end, and it is the only path by
        // which a result comes back.
        val responseSink = Helpers.newEventLoop<Result<Any?>>()
        val request = PinRequest(type = PinType.PIN1, value = pin)
        val changeRequest = PinChangeRequest(
            type = PinType.PIN1,
            value = pin,
            secondValue = pin2
        )
        val changePinCommand = ChangePinCommand(
            request = request,
            changeRequest = changeRequest,
            authReceiver = DefaultAuthReceiver
        )
        val controller = handler.pureCardController
        // The command is set before the flow is built and launched, so the launched run uses this
        // command.
        controller.setCommand(changePinCommand)

        val viewCallback = AppHelpers.createViewCallback(controller.getDispatcher())
        val callback = CardCommandCallback(handler, responseSink)

        val wrappedFlow = AppHelpers.wrapFlow(viewCallback, callback)

        val coroutineScope = AppHelpers.wrapInScopeContext(Dispatchers.Default)

        AppHelpers.launchCoroutine(wrappedFlow, coroutineScope)

        // Suspends until the callback completes the sink; if it never does, this call does not
        // return.
        return responseSink.await()
    }
}
