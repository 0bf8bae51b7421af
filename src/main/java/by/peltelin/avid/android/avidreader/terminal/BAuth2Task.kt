/*
 * Holds a challenge string with its BAuth2TaskParams, serializable through kotlinx.serialization.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class BAuth2Task(
    val challenge: String,
    val params: BAuth2TaskParams
)
