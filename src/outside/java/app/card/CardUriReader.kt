/*
 * Converts a callback-based exchange over a card URI into a single suspending call that returns a
 * Result. Session parameters are parsed from the URI, a terminal is resolved from them, and a TLS
 * client is installed with success and error callbacks. Both callbacks complete the same
 * CompletableDeferred, and the call suspends on it until one of them does.
 */
package app.card

import android.net.Uri
import terminal.BAuth2TaskParamsCompanion
import app.auth.session2.PureTerminalClient
import app.auth.session2.SessionStore
import app.auth.session2.TlsClientHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CardUriReader(
    private val context: CoroutineDispatcher,
    val terminalClient: BAuth2TaskParamsCompanion,
    private val signSessionHolder: SessionStore
) {
    suspend fun readCardUri(intent: Uri): Result<Any?> = withContext(context) {
        val deferred = CompletableDeferred<Result<Any?>>()
        val onSuccess: (Any?) -> Unit = { response ->
            deferred.complete(Result.success(response))
        }
        val onError: (Exception) -> Unit = { error ->
            deferred.complete(Result.failure(error))
        }
        // The cast throws outside the deferred, so a terminal client of another type fails the
        // call itself rather than producing a Result.failure.
        val client = terminalClient as PureTerminalClient

        val sessionParams = PureTerminalClient.parseSessionUri(intent)
        val isCardPresent = sessionParams.device == "idcard"
        val api = sessionParams.api

        // A request must either target the "idcard" device or carry a non-blank api; for example,
        // device "other" with api "" fails at once without touching the terminal.
        if (!isCardPresent && (api == null || api.isBlank())) {
            onError(Exception("err"))
        } else {
            // The resolved terminal is stored on the client before the TLS client is installed.
            client.terminalInfo = client.resolveTerminal(sessionParams.serverId, api)
            val tlsClient = TlsClientHandler(client, sessionParams, onError, onSuccess, 1)
            client.executor.installTlsClient(tlsClient)
        }

        // Suspends until one of the callbacks completes the result.
        deferred.await()
    }
}
