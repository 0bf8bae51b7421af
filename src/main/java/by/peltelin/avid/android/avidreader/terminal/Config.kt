/*
 * Holds settings decoded with kotlinx.serialization; the two Boolean flags are read from
 * snake_case keys.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Config(val ciphersuites: List<String>,
                  @SerialName(value = "enable_int") val enableInt: Boolean,
                  @SerialName(value = "disable_int_crls") val disableIntCRLs: Boolean
)
