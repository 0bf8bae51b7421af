/*
 * Builds REST calls for one-time-code sessions (fetch, create, fetch task) and routes each one
 * through sendRequest. sendRequest wraps the call in a OneTimeCodeRequest and hands it to the
 * PkiConfigurator client. The reply arrives asynchronously through a CompletableDeferred carried
 * in that request, and successful bodies are decoded as JSON into session or task objects.
 */
package app.network.session

import app.pin.dispatch.OneTimeCodeRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import terminal.PkiConfigurator

class SessionApiClient(
    val client: PkiConfigurator
) : SessionService {

    suspend fun fetchSession(sessionId: String, deviceId: String?): Result<OneTimeCodeSession> {
        val path = "/api/v1/sessions/$sessionId"
        // A null deviceId becomes the literal header value "null" through toString().
        val headers = mapOf("X-Idcard-Id" to deviceId.toString())
        val response = sendRequest(path, headers = headers)
        // Decoding runs only on success, and Result.map rethrows decode errors instead of wrapping
        // them.
        return response.map { Json.decodeFromString(OneTimeCodeSession.serializer(), it) }
    }

    suspend fun createSession(cardId: String?): Result<OneTimeCodeSession> {
        // JsonPrimitive quotes and escapes the card id, so a null id is sent as the string "null".
        val body = """{"introspector": "https://introspector.example","cardID": ${JsonPrimitive(cardId.toString())}}"""
        val headers = mapOf("X-Idcard-Id" to cardId.toString())
        val response = sendRequest(
            url = "/api/v1/sessions?proto=id-card:one-time-code",
            body = body,
            headers = headers,
            method = "POST"
        )
        return response.map { Json.decodeFromString(OneTimeCodeSession.serializer(), it) }
    }

    suspend fun fetchTask(proto: String, sessionId: String, deviceId: String?): Result<OneTimeCodeResultTask> {
        val path = "/api/v1/sessions/$sessionId/task"
        val headers = mapOf("X-Idcard-Id" to deviceId.toString())
        // The proto argument travels as the request's verb, not as a path segment.
        val response = sendRequest(path, headers = headers, extra = proto)
        return response.map { Json.decodeFromString(OneTimeCodeResultTask.serializer(), it) }
    }

    // 请求交给 client 处理，结果通过 CompletableDeferred 返回
    suspend fun sendRequest(
        url: String,
        body: String = "",
        headers: Map<String, String>,
        method: String = "GET",
        extra: String? = null
    ): Result<String> {
        val result = CompletableDeferred<Result<String>>()
        val request = OneTimeCodeRequest(
            verb = extra,
            url = url,
            headers = headers,
            method = method,
            body = body,
            sinkAssignment = result
        )
        client.send(request)
        // Suspends until whoever processes the request completes the deferred with a Result.
        return result.await()
    }
}
