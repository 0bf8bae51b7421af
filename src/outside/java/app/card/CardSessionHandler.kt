/*
 * Turns a session URI string into a started card session on the injected dispatcher, and reports
 * the outcome as a Result instead of throwing. The URI is parsed into session parameters, stored
 * as a new session in the session store, and only then is the card session begun, so the
 * controller starts with the new session already recorded.
 */
package app.card

import androidx.core.net.toUri
import app.addcard.nfc.PureCardController
import terminal.BAuth2TaskParamsCompanion
import app.auth.session2.SessionStore
import app.idcard.errors.ProtocolErrorTranslator
import pin1cache.Pin1CacheManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CardSessionHandler(
    private val context: CoroutineDispatcher,
    val terminalClient: BAuth2TaskParamsCompanion,
    private val pureCardController: PureCardController,
    private val signSessionHolder: SessionStore,
    val cardSource: ProtocolErrorTranslator,
    private val cardStore: Pin1CacheManager,
) {
    suspend fun processCard(tag: String): Result<Unit> {
        return withContext(context) {
            runCatching {
                try {
                    val sessionParams = terminalClient.parseSessionUri(tag.toUri())
                    signSessionHolder.newSession(sessionParams)
                    pureCardController.beginBSession()
                    Unit
                } catch (e: Exception) {
                    // Any exception from those steps is translated before rethrowing, so the
                    // surrounding runCatching returns a failure that holds the translated error
                    // rather than the raw one.
                    throw cardSource.toSystemError(e)
                }
            }
        }
    }
}
