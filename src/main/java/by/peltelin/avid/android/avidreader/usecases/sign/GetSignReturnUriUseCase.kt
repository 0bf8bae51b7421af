/*
 * Resolves the URI a sign flow should return to, based on the stored session's redirect way.
 * Browser sessions get the given redirect URL back unchanged. PAR sessions poll the terminal
 * client, following 307 Location headers with a one-second pause, until a 302 supplies the return
 * URI. A missing session or any other redirect way yields success with null. The work runs on the
 * injected IO dispatcher, and only a failed terminal call produces a failed Result.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.ReturnResponse
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.terminal.pure.SignRedirectWay
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class GetSignReturnUriUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val terminalClient: PureTerminalClient,
    private val signSessionHolder: SignSessionHolder,
) {
    /**
     * The loop test is attempt <= attempts, so up to 31 requests are made (attempt 0 through 30)
     * before giving up.
     */
    private val attempts = 30

    suspend operator fun invoke(
        redirectUrl: String,
        sessionId: String
    ): Result<String?> =
        withContext(dispatcher) {
            // A null session falls through to the else branch, giving success(null) rather than a
            // failure.
            val session = signSessionHolder.get(sessionId)
            when (session?.redirectWay) {
                SignRedirectWay.BROWSER -> Result.success(redirectUrl)

                SignRedirectWay.PAR -> {
                    var uriStr = redirectUrl
                    var returnUri: String? = null
                    var response: ReturnResponse? = null
                    // If the cap is reached without a 302, returnUri stays null and success(null)
                    // is returned.
                    var attempt = 0

                    // Follow 307 redirects until a 302 carries the return URI
                    while (response?.statusCode != 302 && attempt <= attempts) {
                        val result = terminalClient.getReturnUri(uriStr)
                        result.onFailure {
                            Logging.logException(
                                it, "Error during get return uri",
                                "GetSignReturnUriUseCase, terminalClient.getReturnUri()",
                                mapOf(
                                    "sessionId" to sessionId,
                                    "redirectUrl" to redirectUrl,
                                    "uriStr" to uriStr,
                                    "attempt" to attempt
                                )
                            )

                            // A failed request ends polling at once and returns that failure from
                            // the whole withContext block.
                            return@withContext Result.failure(it)
                        }
                        response = result.getOrNull()

                        // Any status other than 307 or 302 leaves uriStr as it is and skips the
                        // delay, so the same URL is requested again immediately.
                        if (response?.statusCode == 307) {
                            // A 307 without Location is logged and keeps the current uriStr, so
                            // the next attempt repeats the same URL.
                            uriStr = response.headers?.location ?: let {
                                val exception = NullPointerException("Location header is null")
                                Logging.logException(
                                    exception, "Error during get return uri",
                                    "GetSignReturnUriUseCase",
                                    mapOf(
                                        "sessionId" to sessionId,
                                        "redirectUrl" to redirectUrl,
                                        "response?.statusCode" to response.statusCode,
                                        "uriStr" to uriStr,
                                        "attempt" to attempt
                                    )
                                )
                                uriStr
                            }
                            delay(1000)
                        } else if (response?.statusCode == 302) {
                            // A 302 ends the loop even without Location; in that case the error is
                            // logged and returnUri stays null.
                            returnUri = response.headers?.location ?: let {
                                val exception = NullPointerException("Location header is null")
                                Logging.logException(
                                    exception, "Error during get return uri",
                                    "GetSignReturnUriUseCase",
                                    mapOf(
                                        "sessionId" to sessionId,
                                        "redirectUrl" to redirectUrl,
                                        "response?.statusCode" to response.statusCode,
                                        "uriStr" to uriStr,
                                        "attempt" to attempt
                                    )
                                )
                                null
                            }
                        }
                        attempt++
                    }

                    Result.success(returnUri)
                }

                else -> Result.success(null)
            }
        }
}
