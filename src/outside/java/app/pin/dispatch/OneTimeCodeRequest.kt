/*
 * Sends a one-time-code request through a TLS client and delivers the outcome by resuming a
 * coroutine continuation with a Result rather than by throwing. request builds the URL and a JSON
 * header blob, then runs the call and decodes the client's JSON envelope and its Base64 body.
 * Status codes 200 to 203 resume with that body; others go to parseErrorResponse, which maps the
 * server's error code onto an exception type.
 */
package app.pin.dispatch

import analytics.MessageLogger
import android.util.Base64
import by.peltelin.avid.android.avidreader.terminal.HttpException
import by.peltelin.avid.android.avidreader.terminal.UnauthorizedException
import by.peltelin.avid.android.avidreader.terminal.pure.TLSExecuteException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import session.ErrorResponse
import app.network.session.OneTimeCodeException
import app.network.session.TerminalDataException
import terminal.TLSResponse
import terminal.TlsHeaders
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import tls.Client

internal class DefaultOneTimeCodeRequest(
    private val httpClient: Client,
) : OneTimeCodeRequest {

    /**
     * Parses general server error response.
     */
    private fun parseErrorResponse(
        responseStr: String,
        callback: CancellableContinuation<Result<String>>,
        requestInfo: Map<String, String>,
    ) {
        // A body that is not a valid ErrorResponse is logged along with the collected request
        // details and becomes the failure itself; the return skips the code mapping.
        val serverError = try {
            Json.decodeFromString<ErrorResponse>(responseStr)
        } catch (e: Exception) {
            MessageLogger.logError(
                e,
                "Server error response has unexpected format",
                "DefaultOneTimeCodeClient.request()",
                requestInfo
            )
            callback.resume(Result.failure(e))
            return
        }
        val errorMessage = serverError.message

        // Only the code "expired" maps to TerminalDataException; any other code maps to
        // OneTimeCodeException. Both carry the server's message.
        when (serverError.code) {
            "expired" -> callback.resume(Result.failure(TerminalDataException(errorMessage)))
            else -> callback.resume(Result.failure(OneTimeCodeException(errorMessage)))
        }
    }

    override fun request(
        apiUrl: String,
        payload: String,
        callback: CancellableContinuation<Result<String>>,
        additionalHeader: Map<String, String>,
        method: String,
        baseUrl: String?,
    ) {
        try {
            val url = "${baseUrl ?: BASE_API_URL}$apiUrl"
            // Content-Type is listed first, so an additionalHeader entry with the same key
            // replaces it, because Map.plus keeps the right-hand value.
            val timeout = Json.encodeToString(TlsHeaders(mapOf("Content-Type" to "application/json") + additionalHeader))

            var data: ByteArray? = null
            // Collects request and response details that parseErrorResponse attaches to its log
            // entry.
            val map = mutableMapOf<String, String>()

            try {
                map["method"] = method
                map["url"] = url
                // contentToString renders the bytes as a bracketed list of signed decimals, so
                // "ab" becomes "[97, 98]".
                map["body"] = payload.toByteArray(StandardCharsets.UTF_8).contentToString()
                map["headers"] = timeout.toByteArray(StandardCharsets.UTF_8).contentToString()
                map["requestTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:s.SSS").format(Date())

                data = httpClient.execute(method, url, payload.toByteArray(StandardCharsets.UTF_8), timeout.toByteArray(StandardCharsets.UTF_8))
            } catch (e: Error) {
                callback.resume(Result.failure(TLSExecuteException(method, url, payload, timeout)))
                return
            }

            val response = data!!.toString(StandardCharsets.UTF_8)
            map["response"] = response
            // The client returns a JSON envelope holding statusCode and an optional Base64-encoded
            // body.
            val tlsResponse = Json.decodeFromString<TLSResponse>(response)

            // A missing body becomes an empty string.
            val bodyString = tlsResponse.body?.let { body ->
                String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8)
            } ?: ""

            when (tlsResponse.statusCode) {
                // Only 200 through 203 count as success; any other status, 204 included, goes to
                // error parsing.
                200, 201, 202, 203 -> callback.resume(Result.success(bodyString))
                else -> parseErrorResponse(bodyString, callback, map)
            }
        } catch (e: HttpException) {
            MessageLogger.logError(e,
                "HttpException during request",
                "DefaultOneTimeCodeClient.request()",
                mapOf(
                    Pair("apiUrl", apiUrl),
                    Pair("payload", payload),
                    Pair("additionalHeader", additionalHeader),
                    Pair("method", method),
                    Pair("baseUrl", baseUrl)))

            // A 401 becomes UnauthorizedException, with "Error 401" used when the exception has no
            // message.
            when (e.statusCode) {
                401 -> callback.resume(Result.failure(UnauthorizedException(e.message ?: "Error 401")))
                else -> callback.resume(Result.failure(e))
            }
        } catch (e: Exception) {
            // Catches other failures, such as an envelope that fails JSON decoding or an invalid
            // Base64 body.
            MessageLogger.logError(e,
                "Exception during request",
                "DefaultOneTimeCodeClient.request()",
                mapOf(
                    Pair("apiUrl", apiUrl),
                    Pair("payload", payload),
                    Pair("additionalHeader", additionalHeader),
                    Pair("method", method),
                    Pair("baseUrl", baseUrl)))
            callback.resume(Result.failure(e))
        }
    }

    companion object {
        private const val BASE_API_URL = "https://coordinator.alpha.example:443"
    }

}
