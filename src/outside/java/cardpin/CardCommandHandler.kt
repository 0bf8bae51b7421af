/*
 * Holds the card dispatcher, controller, error translator and PIN store, and runs an
 * ExecuteCardJob on the cardService dispatcher.
 */
package cardpin

import app.addcard.nfc.PureCardController
import app.coroutines2.CoroutineDispatcher
import app.idcard.errors.ProtocolErrorTranslator
import card.commander.PinStore
import kotlinx.coroutines.withContext

internal class CardCommandHandler(
    val cardService: CoroutineDispatcher,
    val pureCardController: PureCardController,
    val cardRepository: ProtocolErrorTranslator,
    val pinStore: PinStore
) {
    suspend fun runWithController(pin: String, pin2: String): Result<Any?> {
        return withContext(cardService) {
            // The job reads pureCardController from this handler, and its result becomes the
            // result of this call.
            ExecuteCardJob(pin, pin2, this@CardCommandHandler).invoke()
        }
    }
}
