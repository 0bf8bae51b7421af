/*
 * Provides the one-time-code session calls over a TLS client that caStorage lends through
 * launchWithClient. Each public method builds an API path and an X-Idcard-Id header, calls
 * request, and decodes a successful body with Json into a session or result task; failures pass
 * through unchanged. A body that does not match the target type throws out of the method rather
 * than becoming a failure Result. request turns the callback-style client into a suspend call with
 * a CompletableDeferred, which the callback completes on its success path and on each
 * caught-failure path.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.CAStorage
import by.peltelin.avid.android.avidreader.terminal.HttpException
import by.peltelin.avid.android.avidreader.terminal.TLSResponse
import by.peltelin.avid.android.avidreader.terminal.TlsHeaders
import by.peltelin.avid.android.avidreader.terminal.UnauthorizedException
import by.peltelin.avid.android.avidreader.terminal.pure.TLSExecuteException
import by.peltelin.avid.android.avidreader.util.CommonUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Date

class DefaultOneTimeCodeClient(
    val caStorage: CAStorage
) : OneTimeCodeClient {

    companion object {
        private const val TAG = "DefaultOneTimeCodeClient"
        /**
         * Base URL that request uses whenever no baseUrl is passed.
         */
        private const val COORDINATOR_URL = "https://coordinator.example:443"
        private const val AGENT = "stb_sdk.v.3.0"
        /**
         * A HttpException with this status becomes an UnauthorizedException in request.
         */
        private const val HTTP_ERROR_UNAUTHORIZED = 401
    }

    /**
     * Sends a POST to the coordinator, with cardId placed into both the JSON payload and the
     * header.
     */
    override suspend fun startOneTimeCodeSession(cardId: String): Result<OneTimeCodeSession> {
        val address = "/api/v1/sessions?proto=id-card:one-time-code"
        val payload = """{"introspector": "https://introspector.example","cardID": "$cardId"}"""
        return request(address, payload, mapOf("X-Idcard-Id" to cardId), "POST").fold(
            onSuccess = {
                Result.success(Json.decodeFromString<OneTimeCodeSession>(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * Sends a GET with an empty payload to the coordinator, addressed by the session identifier.
     */
    override suspend fun updateOneTimeCodeSession(session: String, cardId: String): Result<OneTimeCodeSession> {
        val address = "/api/v1/sessions/$session"
        return request(address, additionalHeader = mapOf("X-Idcard-Id" to cardId)).fold(
            onSuccess = {
                Result.success(Json.decodeFromString<OneTimeCodeSession>(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * The caller's address replaces the coordinator as the base and is joined to a path that
     * starts with "/", so an address ending in "/" produces a double slash.
     */
    override suspend fun retrieveOneTimeCodeResult(address: String, session: String, cardId: String): Result<OneTimeCodeResultTask> {
        val apiAddress = "/api/v1/sessions/$session/task"
        return request(apiAddress, additionalHeader = mapOf("X-Idcard-Id" to cardId), baseUrl = address).fold(
            onSuccess = {
                Result.success(Json.decodeFromString<OneTimeCodeResultTask>(it))
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * The result is the decoded response body text on a 200–203 status; every other outcome is a
     * failure, and the decoded envelope's status code decides the case.
     */
    private suspend fun request(
        apiUrl: String,
        payload: String = "",
        additionalHeader: Map<String, String> = mapOf(),
        method: String = "GET",
        baseUrl: String? = null
    ): Result<String> {
        // Carries the result out of the launchWithClient callback, because that callback cannot
        // return a value to this function.
        val deferred = CompletableDeferred<Result<String>>()

        caStorage.launchWithClient { tls ->
            try {

                // The strings are joined with no separator, so baseUrl must not end with "/"
                // because apiUrl already starts with one.
                val url = if (baseUrl != null) {
                    baseUrl + apiUrl
                } else {
                    "$COORDINATOR_URL$apiUrl"
                }

                // Map plus keeps the right-hand value for a repeated key, so additionalHeader can
                // override Content-Type.
                val headers = Json.encodeToString(
                    TlsHeaders(
                        mapOf(
                            "Content-Type" to "application/json",
                        ) + additionalHeader
                    )
                )
                var resp: ByteArray? = null

                // Filled before the call so that a later error-body parse failure can log the
                // exact request and response.
                val paramsForLogging: MutableMap<String, String?> = mutableMapOf()
                try {
                    paramsForLogging["method"] = method
                    paramsForLogging["url"] = url
                    // contentToString renders the bytes as a bracketed list of decimal values, for
                    // example "{" becomes "[123]".
                    paramsForLogging["body"] = payload.toByteArray(Charsets.US_ASCII).contentToString()
                    paramsForLogging["headers"] = headers.toByteArray(Charsets.US_ASCII).contentToString()
                    paramsForLogging["requestTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
                    // With US_ASCII, any non-ASCII character in the payload or headers is sent as
                    // "?".
                    resp = tls.execute(
                        method,
                        url,
                        payload.toByteArray(Charsets.US_ASCII),
                        headers.toByteArray(Charsets.US_ASCII)
                    )
                } catch (e: Error) {
                    // Only an Error is handled here; an Exception thrown by execute reaches the
                    // outer catch blocks instead.
                    deferred.complete(Result.failure(TLSExecuteException(
                        method,
                        url,
                        payload,
                        headers
                    )))
                    return@launchWithClient
                }

                // The reply is a JSON envelope holding a status code and an optional Base64 body,
                // not the raw HTTP body.
                val jsonResponse = Json.decodeFromString<TLSResponse>(String(resp!!))
                paramsForLogging["response"] = String(resp)
                // A missing body becomes "", which an error status then fails to parse as
                // OneTimeCodeServerError.
                val body =
                    jsonResponse.body?.let { CommonUtils.fromBase64(it) }?.toString(Charsets.UTF_8) ?: ""

                // Only 200–203 count as success; a 204, for example, takes the error path.
                when (jsonResponse.statusCode) {
                    200, 201, 202, 203 -> {
                        deferred.complete(Result.success(body))
                    }

                    else -> {
                        // A body that does not parse is logged with the request details, and the
                        // parse exception itself becomes the result.
                        val errorBody = try {
                            Json.decodeFromString<OneTimeCodeServerError>(body)
                        } catch (e: Exception) {
                            Logging.logException(
                                e,
                                "Server error response has unexpected format",
                                "${TAG}.request()",
                                paramsForLogging
                            )
                            deferred.complete(Result.failure(e))
                            return@launchWithClient
                        }
                        // Expiry is told apart by the server's code string, so callers can react
                        // to it apart from other server errors.
                        if (errorBody.code == "expired") {
                            deferred.complete(Result.failure(OneTimeCodeExpiredException(errorBody)))
                        } else {
                            deferred.complete(Result.failure(OneTimeCodeServerException(errorBody)))
                        }
                    }
                }
            }
            catch (e: HttpException) {
                Logging.logException(
                    e,
                    "HttpException during request",
                    "${TAG}.request()",
                    mapOf(
                        "apiUrl" to apiUrl,
                        "payload" to payload,
                        "additionalHeader" to additionalHeader,
                        "method" to method,
                        "baseUrl" to baseUrl
                    )
                )
                // A 401 becomes an UnauthorizedException, using the exception message when present
                // and otherwise "Error 401".
                when (e.statusCode) {
                    HTTP_ERROR_UNAUTHORIZED -> deferred.complete(Result.failure(UnauthorizedException(e.message ?: "Error $HTTP_ERROR_UNAUTHORIZED")))
                    else -> deferred.complete(Result.failure(e))
                }
            }
            catch (e: Exception) {
                Logging.logException(
                    e,
                    "Exception during request",
                    "${TAG}.request()",
                    mapOf(
                        "apiUrl" to apiUrl,
                        "payload" to payload,
                        "additionalHeader" to additionalHeader,
                        "method" to method,
                        "baseUrl" to baseUrl
                    )
                )
                deferred.complete(Result.failure(e))
            }
        }
        // Suspends until the callback completes the deferred, and keeps waiting if it never does.
        return deferred.await()
    }
}
