package app.auth

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.auth.session2.SessionRegistry
import terminal.TerminalClient

internal class AuthReturnUriUseCase(
    private val scope: CoroutineDispatcher,
    val terminalClient: TerminalClient,
    val authSessionHolder: SessionRegistry,
) {
    /**
     * With 30, up to 31 requests are made, and each 307 adds a 1-second pause, so about 31 seconds
     * of waiting at most.
     */
    val maxAttempts = 30


    /**
     * Returns the `returnUri` of the session. Depending on the session it is
     * either `redirect_url` itself or taken from the Location header after
     * following the redirects that start at `redirect_url`.
     *
     * # Arguments
     * - `redirect_url`: the url to start from.
     * - `session_id`: used to find the session.
     */
       suspend fun getReturnUri(redirectUrl: String, sessionId: String): Result<String?> = withContext(scope) { ReturnUriFetcher(this@AuthReturnUriUseCase, sessionId, redirectUrl).fetch() }
}
