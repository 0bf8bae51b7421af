package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/**
 * Data class for serialization with kotlinx.serialization
 */

@Serializable
data class SignTask(
    val PIN1: String? = null,
    val params: SignTaskParams,
)
