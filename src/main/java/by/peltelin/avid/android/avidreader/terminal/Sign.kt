/*
 * Serializable batch of SignReq entries with an optional certificate string defaulting to null.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class Sign(
    val reqs: List<SignReq>,
    val cert: String? = null
)
