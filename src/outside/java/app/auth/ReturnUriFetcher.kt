/*
 * Finds the URI to return to after a session. A DIRECT session gets redirectUrl itself, and a
 * missing session or any other mode gets success(null). A REDIRECT session polls the terminal
 * client from redirectUrl: a 307 moves to its Location and waits one second, a 302 takes its
 * Location as the answer and stops, and any other response retries the same URI at once. A failed
 * request is reported and returned as the failure.
 */
package app.auth

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import reporting.ErrorReporter
import terminal.ReturnUriMode

internal class ReturnUriFetcher(private val useCase: AuthReturnUriUseCase, private val sessionId: String, private val redirectUrl: String) {
    private var attempt = 0
    private val maxAttempts = useCase.maxAttempts
    private var currentUri: String = redirectUrl
    private var returnUri: String? = null

    suspend fun fetch(): Result<String?> {
        val authSession = useCase.authSessionHolder.findSession(sessionId)
        when (authSession?.returnUriMode) {
            ReturnUriMode.DIRECT -> return Result.success(redirectUrl)
            ReturnUriMode.REDIRECT -> Unit
            else -> return Result.success(null)
        }

        currentUri = redirectUrl
        // This condition never changes in the loop; it ends only by one of the breaks or the error
        // return.
        while (maxAttempts >= 0) {
            val result = this.useCase.terminalClient.getReturnUri(currentUri)
            result.exceptionOrNull()?.let { ex ->
                ErrorReporter.report(
                    ex,
                    "Error during get return uri",
                    "GetAuthReturnUriUseCase, terminalClient.getReturnUri()",
                    mapOf(
                        "sessionId" to sessionId,
                        "redirectUrl" to redirectUrl,
                        "uriStr" to currentUri,
                        "attempt" to attempt,
                    ),
                )
                return Result.failure(ex)
            }

            val http = result.getOrNull()
            // A 307 without Location is reported and leaves currentUri unchanged, so the same URI
            // is requested again after the delay.
            if (http != null && http.statusCode == 307) {
                // Follow the redirect.
                http.headers?.location?.let { currentUri = it } ?: ErrorReporter.report(
                    NullPointerException("Location header is null"),
                    "Error during get return uri",
                    "GetAuthReturnUriUseCase, terminalClient.getReturnUri()",
                    mapOf(
                        "sessionId" to sessionId,
                        "redirectUrl" to redirectUrl,
                        "uriStr" to currentUri,
                        "attempt" to attempt,
                    ),
                )
                delay(1.seconds.inWholeMilliseconds)
            } else if (http != null && http.statusCode == 302) {
                // Return the returnUri from the Location header.
                http.headers?.location?.let { returnUri = it } ?: ErrorReporter.report(
                    NullPointerException("Location header is null"),
                    "Error during get return uri",
                    "GetAuthReturnUriUseCase",
                    mapOf(
                        "sessionId" to sessionId,
                        "redirectUrl" to redirectUrl,
                        "response?.statusCode" to http.statusCode,
                        "uriStr" to currentUri,
                        "attempt" to attempt,
                    ),
                )

                break
            }

            // With maxAttempts 30, attempt runs 0 to 30, so at most 31 requests are made; if none
            // was a 302, returnUri is still null.
            if (attempt == maxAttempts) {
                break
            }
            attempt++
        }
        return Result.success(returnUri)
    }
}
