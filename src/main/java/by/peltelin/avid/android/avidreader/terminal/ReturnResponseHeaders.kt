/*
 * Holds HTTP response header values as optional strings, which kotlinx.serialization maps to
 * header names such as Content-Length; any header missing from the input stays null.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnResponseHeaders(
    @SerialName("Content-Length")
    val contentLength: String? = null,

    @SerialName("Date")
    val date: String? = null,

    @SerialName("Location")
    val location: String? = null,

    @SerialName("Server")
    val server: String? = null,

    @SerialName("X-Request-Id")
    val xRequestId: String? = null,

    @SerialName("Cache-Control")
    val cacheControl: String? = null
)
