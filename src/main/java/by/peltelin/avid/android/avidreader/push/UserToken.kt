/*
 * Serializable pair of a token string and its platform name.
 */
package by.peltelin.avid.android.avidreader.push

import kotlinx.serialization.Serializable

@Serializable
data class UserToken(
    val token: String,
    val platform: String
)
