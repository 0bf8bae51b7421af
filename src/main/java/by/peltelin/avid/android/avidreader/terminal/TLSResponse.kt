/*
 * Serializable response; headers and body default to null when absent from input.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class TLSResponse(
    val statusCode: Int,
    val headers: Map<String, String>? = null,
    val body: String? = null
)
