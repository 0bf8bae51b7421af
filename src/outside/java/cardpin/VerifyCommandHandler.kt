/*
 * Runs PIN verification on the cardService dispatcher by building an ExecuteVerifyPinJob that uses
 * this handler's pureCardController and cardStore to start a PIN1 command with CAN fallback, then
 * waits for its Result.
 */
package cardpin

import app.addcard.nfc.PureCardController
import app.coroutines2.CoroutineDispatcher
import app.idcard.errors.ProtocolErrorTranslator
import card.commander.PinStore
import kotlinx.coroutines.withContext
import pin1cache.Pin1CacheManager

internal class VerifyCommandHandler(
    val cardService: CoroutineDispatcher,
    val pureCardController: PureCardController,
    val cardRepository: ProtocolErrorTranslator,
    val cardStore: Pin1CacheManager,
    val pinStore: PinStore
) {
    /**
     * The dispatcher passes verifyPin first and cardId second; both go unchanged to
     * ExecuteVerifyPinJob on cardService.
     */
    suspend fun runVerify(pin: String, cardId: String): Result<Any?> {
        // withContext returns whatever Result the job yields, so the caller stays suspended until
        // then.
        return withContext(cardService) {
            ExecuteVerifyPinJob(pin, cardId, this@VerifyCommandHandler).invoke()
        }
    }
}
