/*
 * Wraps a string-to-string map of headers as one value that kotlinx.serialization can encode and
 * decode.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class TlsHeaders(
    val headers: Map<String, String>
)
