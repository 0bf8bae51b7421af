/*
 * Wraps a native TLS client so each request yields a Result, sending the body and JSON-encoded
 * headers as ASCII bytes and decoding the UTF-8 reply into a TLSResponse.
 */
package by.peltelin.avid.android.avidreader.terminal

import by.peltelin.avid.android.avidreader.terminal.pure.TLSExecuteException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tls.Client

class TlsClient(private val client: Client) {

    fun execute(method: String, url: String, body: String = "", headers: TlsHeaders = TlsHeaders(emptyMap())): Result<TLSResponse> {
        return try {
            // US_ASCII replaces characters outside ASCII, so such text is not sent unchanged.
            val bodyBytes = body.toByteArray(Charsets.US_ASCII)
            val headersStr = Json.encodeToString(headers)
            val params = headersStr.toByteArray(Charsets.US_ASCII)

            // the native client reports its failures as Error
            val tlsResp = try {
                client.execute(method, url, bodyBytes, params)
            } catch (e: Error) {
                // Returning here skips the outer catch and reports the request details instead of
                // the Error.
                return Result.failure(TLSExecuteException(method, url, body, headersStr))
            }

            val tlsRespJson = String(tlsResp, Charsets.UTF_8)
            val tlsResponse = Json.decodeFromString<TLSResponse>(tlsRespJson);
            Result.success(tlsResponse)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
