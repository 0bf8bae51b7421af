/*
 * Starts an authentication session through the terminal client on the IO dispatcher and suspends
 * until one of the client's two callbacks answers, turning that callback API into one Result. On
 * success, the session id from the task params keys a new AuthSession in the shared holder. That
 * session records the redirect URI, task, session, browser package and a redirect way chosen from
 * the launch mode. The same id is returned so the stored session can be looked up by it.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import android.net.Uri
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.pure.AuthRedirectWay
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSession
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.usecases.SessionIdIsNull
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StartNewAuthSessionUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val authSessionHolder: AuthSessionHolder
) {
    suspend operator fun invoke(redirectUri: Uri): Result<String> = withContext(dispatcher) {
        // Bridges the callbacks to this coroutine; only the first complete call sets the value,
        // and any later one is ignored.
        val resultDeferred = CompletableDeferred<Result<String>>()

        terminalClient.startAuthSession(
            redirectUri,
            { bAuthTask, bAuthSession, browserPackage, launchMode ->
                val sessionId = bAuthTask.params.sessionId
                if (sessionId != null) {
                    authSessionHolder.put(
                        sessionId,
                        AuthSession(
                            redirectUri,
                            bAuthTask,
                            bAuthSession
                        ).apply {
                            this.browserPackage = browserPackage
                            // Maps launch modes: "job_flow" and "deeplink_webview" give PAR,
                            // "deeplink" gives BROWSER, and any other value, including null, "QR"
                            // or "OTC", gives NO_REDIRECT.
                            this.redirectWay = when (launchMode) {
                                "job_flow" -> AuthRedirectWay.PAR
                                "deeplink_webview" -> AuthRedirectWay.PAR
                                "deeplink" -> AuthRedirectWay.BROWSER
                                "QR" -> AuthRedirectWay.NO_REDIRECT
                                "OTC" -> AuthRedirectWay.NO_REDIRECT
                                null -> AuthRedirectWay.NO_REDIRECT
                                else -> AuthRedirectWay.NO_REDIRECT
                            }
                        },
                    )
                    // The session is put into the holder before the deferred completes, so the
                    // caller resumes only after its id is already stored.
                    resultDeferred.complete(Result.success(sessionId))
                } else {
                    // Without a session id nothing is stored and the caller gets a SessionIdIsNull
                    // failure.
                    resultDeferred.complete(Result.failure(SessionIdIsNull()))
                }
            },
            { resultDeferred.complete(Result.failure(it)) }
        )

        // Suspends until the success or the error callback completes the deferred, whichever comes
        // first.
        resultDeferred.await()
    }
}
