/*
 * Resolves the return URI of an auth session by its redirect way. A BROWSER session gets the given
 * URL back. A PAR session polls the terminal client, following 307 redirects until a 302 gives the
 * final location.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.pure.AuthRedirectWay
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class GetAuthReturnUriUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val authSessionHolder: AuthSessionHolder
) {
    /**
     * Upper bound of the poll loop; the range 0..attempts is inclusive, so a PAR session makes at
     * most 31 requests.
     */
    private val attempts = 30
    /**
     * All work, including the pauses between polls, runs on the injected dispatcher.
     */
    suspend operator fun invoke(redirectUrl: String, sessionId: String): Result<String?> = withContext(dispatcher) {
        val session = authSessionHolder.get(sessionId)
        // A session missing from the holder gives a null redirectWay and falls to the else branch.
        when (session?.redirectWay) {
            AuthRedirectWay.BROWSER -> Result.success(redirectUrl)
            AuthRedirectWay.PAR -> {
                var uriStr = redirectUrl
                var returnUriString: String? = null
                // Each pass sends one request; if every response is a 307, the loop pauses about
                // one second per pass, roughly 31 seconds in all, and then returns success with
                // null.
                for (i in 0..attempts) {
                    val result = terminalClient.getReturnUri(uriStr).onFailure {
                        Logging.logException(
                            e = it,
                            description = "Error during get return uri",
                            caughtOn = "GetAuthReturnUriUseCase, " +
                                    "terminalClient.getReturnUri()",
                            params = mapOf(
                                "sessionId" to sessionId,
                                "redirectUrl" to redirectUrl,
                                "uriStr" to uriStr,
                                "attempt" to i
                            )
                        )
                        // A failed request stops polling at once and becomes the overall result,
                        // skipping the remaining attempts.
                        return@withContext Result.failure(it)
                    }.getOrNull()
                    when (result?.statusCode) {
                        // Intermediate redirect: follow it and poll again after a pause
                        307 -> {
                            // A 307 without a Location header is logged, and the same URI is
                            // requested again on the next pass.
                            uriStr = result.headers?.location ?: run {
                                Logging.logException(
                                    e = NullPointerException("Location header is null"),
                                    description = "Error during get return uri",
                                    caughtOn = "GetAuthReturnUriUseCase, " +
                                            "terminalClient.getReturnUri()",
                                    params = mapOf(
                                        "sessionId" to sessionId,
                                        "redirectUrl" to redirectUrl,
                                        "uriStr" to uriStr,
                                        "attempt" to i
                                    )
                                )
                                uriStr
                            }
                            // Only a 307 pauses. Any other status, or a null result, goes to the
                            // empty else branch and retries the same URI immediately.
                            delay(1000)
                        }
                        // Final redirect: its location is the return uri
                        HttpURLConnection.HTTP_MOVED_TEMP -> {
                            // A 302 ends polling even when its Location header is missing, and the
                            // result is then success with null.
                            returnUriString = result.headers?.location ?: run {
                                Logging.logException(
                                    e = NullPointerException("Location header is null"),
                                    description = "Error during get return uri",
                                    caughtOn = "GetAuthReturnUriUseCase",
                                    params = mapOf(
                                        "sessionId" to sessionId,
                                        "redirectUrl" to redirectUrl,
                                        "response?.statusCode" to result.statusCode,
                                        "uriStr" to uriStr,
                                        "attempt" to i
                                    )
                                )
                                null
                            }
                            break
                        }
                        else -> {}
                    }
                }
                // Null here means either that the attempts ran out or that the final 302 had no
                // location.
                Result.success(returnUriString)
            }
            else -> {
                // Unknown sessions and redirect ways other than BROWSER and PAR resolve to success
                // with null, not to a failure.
                Result.success(null)
            }
        }
    }
}
