/*
 * Serializable server error with a message and a code, both non-null strings.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.Serializable

@Serializable
data class OneTimeCodeServerError(
    val message: String,
    val code: String,
)
