/*
 * Pairs a key string with a cert string as one serializable value; decoding needs both fields,
 * since neither has a default.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val key : String,
    val cert: String
)
