/*
 * Starts a signing session for a document URI through the terminal client and turns its callback
 * API into a suspending call that returns the session id as a Result. On success the callback
 * stores a SignSession in the shared holder, keyed by that id. The session carries the client, the
 * task, the browser package and a redirect way chosen from the launch mode. Client errors, or a
 * task with no session id, become a failed Result. The work runs on the injected IO dispatcher,
 * and the caller suspends until one of the callbacks completes the deferred.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import android.net.Uri
import auth.BAuthV3SignClient
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.SignTask
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.terminal.pure.SignRedirectWay
import by.peltelin.avid.android.avidreader.terminal.pure.SignSession
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StartNewSignSessionUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val signSessionHolder: SignSessionHolder,
) {
    suspend operator fun invoke(uri: Uri): Result<String> {
        return withContext(dispatcher) {
            // Bridges the callbacks to the coroutine: only the first complete call sets the value,
            // and any later call is ignored.
            val resultDeferred = CompletableDeferred<Result<String>>()
            val onSign: (task: SignTask, session: BAuthV3SignClient, browserPackageName: String?, launchMode: String?) -> Unit =
                { task, signSessionClient: BAuthV3SignClient, browserPackageName: String?, launchMode: String? ->
                    val sessionId = task.params.sessionId
                    if (sessionId != null) {
                        // The session is stored before the deferred is completed, so it is already
                        // in the holder when the caller receives its id.
                        signSessionHolder.put(
                            sessionId, SignSession(uri, task, signSessionClient).apply {
                                this.browserPackage = browserPackageName
                                // Null, empty and "deeplink" give BROWSER, and "deeplink_webview"
                                // and "job_flow" give PAR. Any other value, for example "QR" or an
                                // unknown mode, gives NO_REDIRECT.
                                this.redirectWay = when (launchMode) {
                                    null -> SignRedirectWay.BROWSER
                                    "deeplink" -> SignRedirectWay.BROWSER
                                    "deeplink_webview" -> SignRedirectWay.PAR
                                    "" -> SignRedirectWay.BROWSER
                                    "OTC" -> SignRedirectWay.NO_REDIRECT
                                    "QR" -> SignRedirectWay.NO_REDIRECT
                                    "job_flow" -> SignRedirectWay.PAR
                                    else -> SignRedirectWay.NO_REDIRECT
                                }
                            },
                        )
                        resultDeferred.complete(Result.success(sessionId))
                    } else {
                        resultDeferred.complete(Result.failure(SessionIdIsNull()))
                    }
                }
            val onError: (error: Throwable) -> Unit = { error ->
                resultDeferred.complete(Result.failure(error))
            }
            terminalClient.startSignSession(
                uri = uri,
                onSuccess = onSign,
                onError = onError
            )
            resultDeferred.await()
        }
    }
}
