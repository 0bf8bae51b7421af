/*
 * Serializable login payload holding the terminal session URL nested in a result task.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.Serializable

@Serializable
data class OneTimeCodeResultTaskLogin(
    val terminalSessionURL: String
)
