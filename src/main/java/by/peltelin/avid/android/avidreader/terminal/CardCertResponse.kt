/*
 * Serializable payload carrying a card certificate challenge as a string.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class CardCertResponse(
    val challenge: String
)
