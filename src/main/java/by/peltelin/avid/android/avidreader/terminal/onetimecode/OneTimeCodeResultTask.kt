/*
 * Serializable result task pairing a type string with a nullable login payload.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.Serializable

@Serializable
data class OneTimeCodeResultTask(
    val type: String,
    val taskLogin: OneTimeCodeResultTaskLogin?
)
