/*
 * Runs the PIN1 card authentication for one session on the injected dispatcher, exposing the
 * dependencies that AuthStartFlow reads back through this object.
 */
package app.auth

import app.idcard.errors.ProtocolErrorTranslator
import app.addcard.nfc.PureCardController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pin1cache.Pin1CacheManager
import app.auth.session2.SessionRegistry
import terminal.TerminalClient

internal class AuthRequestUseCase(
    private val scope: CoroutineDispatcher,
    val terminalClient: TerminalClient,
    val pureCardController: PureCardController,
    val authSessionHolder: SessionRegistry,
    val errorMapper: ProtocolErrorTranslator,
    val pinManager: Pin1CacheManager,
) {
    /**
     * The Result, including early failures for a missing session or PIN, comes straight from
     * AuthStartFlow.
     */
    suspend fun requestAuth(sessionId: String?): Result<Unit> = withContext(scope) {
        AuthStartFlow(sessionId, this@AuthRequestUseCase).invoke()
    }
}
