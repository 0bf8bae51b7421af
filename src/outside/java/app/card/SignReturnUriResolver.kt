/*
 * Resolves the return URI of a signing session on the injected dispatcher, by the session's
 * redirect mode. MANUAL returns the given URL unchanged. IN_REDIRECTS fetches URLs through
 * TerminalClient, following 307 Location headers one second apart until a 302 supplies the return
 * URI. A missing session or any other mode yields success(null).
 */
package app.card

import app.analytics2.AnalyticsLogger
import app.auth.session2.RedirectMode
import app.auth.session2.SessionStore
import app.auth.session2.TerminalClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SignReturnUriResolver(
    val scope: CoroutineDispatcher,
    val terminalClient: TerminalClient,
    val signSessionHolder: SessionStore,
) {

    /**
     * The loop runs over 0..maxRedirects inclusive, so up to 31 fetches are made.
     */
    val maxRedirects = 30

    suspend fun resolveReturnUri(redirectUrl: String, sessionId: String): Result<String?> {
        return withContext(scope) {
            // A missing session makes redirectMode null, which falls to the else branch.
            when (signSessionHolder.findSession(sessionId)?.redirectMode) {
                RedirectMode.MANUAL -> Result.success(redirectUrl)
                RedirectMode.IN_REDIRECTS -> {
                    var uri = redirectUrl
                    var returnUri: String? = null
                    // Follow 307 redirects (waiting between attempts) until a 302 carries the return URI
                    for (attempt in 0..maxRedirects) {
                        // A failed fetch is logged and ends the whole call with that failure,
                        // leaving the loop at once.
                        val response = terminalClient.fetchUrl(uri).getOrElse { e ->
                            AnalyticsLogger.logError(
                                e,
                                "Error during get return uri",
                                "GetSignReturnUriUseCase, terminalClient.getReturnUri()",
                                mapOf(
                                    "sessionId" to sessionId,
                                    "redirectUrl" to redirectUrl,
                                    "uriStr" to uri,
                                    "attempt" to attempt,
                                )
                            )
                            return@withContext Result.failure(e)
                        }
                        // A null response or any status other than 307 or 302 changes nothing and
                        // does not break, so the same uri is fetched again on the next attempt
                        // with no delay.
                        if (response != null && response.statusCode == 307) {
                            uri = response.headers?.location
                                ?: run {
                                    AnalyticsLogger.logError(
                                        NullPointerException("Location header is null"),
                                        "Error during get return uri",
                                        "GetSignReturnUriUseCase",
                                        mapOf(
                                            "sessionId" to sessionId,
                                            "redirectUrl" to redirectUrl,
                                            "response?.statusCode" to response.statusCode,
                                            "uriStr" to uri,
                                            "attempt" to attempt,
                                        )
                                    )
                                    // A 307 without Location keeps the current uri, so the same
                                    // URL is requested again after the delay.
                                    uri
                                }
                            delay(1000L)
                        } else if (response != null && response.statusCode == 302) {
                            returnUri = response.headers?.location
                                ?: run {
                                    AnalyticsLogger.logError(
                                        NullPointerException("Location header is null"),
                                        "Error during get return uri",
                                        "GetSignReturnUriUseCase",
                                        mapOf(
                                            "sessionId" to sessionId,
                                            "redirectUrl" to redirectUrl,
                                            "response?.statusCode" to response.statusCode,
                                            "uriStr" to uri,
                                            "attempt" to attempt,
                                        )
                                    )
                                    // A 302 without Location still stops the loop, leaving
                                    // returnUri null.
                                    null
                                }
                            break
                        }
                    }

                    // Running all 31 attempts without a 302 also returns success(null), which
                    // callers cannot tell apart from a 302 with no Location.
                    Result.success(returnUri)

                }
                else -> Result.success(null)
            }
        }
    }
}
