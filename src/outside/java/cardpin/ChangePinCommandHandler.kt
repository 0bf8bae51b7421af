/*
 * Moves a PIN change onto the cardService dispatcher and hands the three PIN strings, plus this
 * handler as the holder of its card dependencies, to an ExecuteChangePinJob.
 */
package cardpin

import app.addcard.nfc.PureCardController
import app.coroutines2.CoroutineDispatcher
import app.idcard.errors.ProtocolErrorTranslator
import card.commander.PinStore
import kotlinx.coroutines.withContext
import pin1cache.Pin1CacheManager

internal class ChangePinCommandHandler(
    val cardService: CoroutineDispatcher,
    val pureCardController: PureCardController,
    val cardRepository: ProtocolErrorTranslator,
    val cardStore: Pin1CacheManager,
    val pinStore: PinStore
) {
    /**
     * Runs ExecuteChangePinJob on cardService with all three strings unchanged; the caller
     * suspends until a Result arrives.
     */
    suspend fun runChangePin(pin: String, newPin: String, confirmPin: String): Result<Any?> {
        return withContext(cardService) {
            // The labelled this@ passes the handler, not the coroutine scope that withContext
            // makes the bare this.
            ExecuteChangePinJob(pin, newPin, confirmPin, this@ChangePinCommandHandler).invoke()
        }
    }
}
