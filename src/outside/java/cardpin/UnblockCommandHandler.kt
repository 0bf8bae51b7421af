/*
 * Holds the dispatcher, controller, error translator and PIN store used for unblocking, and runs
 * an ExecuteUnblockPinJob on the cardService dispatcher.
 */
package cardpin

import app.addcard.nfc.PureCardController
import app.coroutines2.CoroutineDispatcher
import app.idcard.errors.ProtocolErrorTranslator
import app.inject.PinType
import card.commander.PinStore
import kotlinx.coroutines.withContext

internal class UnblockCommandHandler(
    val cardService: CoroutineDispatcher,
    val pureCardController: PureCardController,
    val cardRepository: ProtocolErrorTranslator,
    val pinStore: PinStore
) {
    suspend fun runUnblock(puk: String, pin: String, pinType: PinType): Result<Any?> {
        return withContext(cardService) {
            // The job takes its arguments in the order puk, pinType, pin, which differs from this
            // method's order, so they are passed in that order here.
            ExecuteUnblockPinJob(puk, pinType, pin, this@UnblockCommandHandler).invoke()
        }
    }
}
