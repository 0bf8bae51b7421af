/*
 * Pairs a type string with a data string as one kotlinx-serializable value.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class PostConnectionData(
    val type: String,
    val data: String
)
