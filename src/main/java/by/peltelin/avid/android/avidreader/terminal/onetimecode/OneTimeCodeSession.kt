/*
 * Holds one-time-code session data as a serializable value, and every field has a default, so keys
 * missing from input decode to "WAITING_BACKEND", the fixed proto string, empty strings, false or
 * null.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * The four date fields go through OTCSDateSerializer, and unset ones stay null.
 */
@Serializable
data class OneTimeCodeSession(
    val status: String = "WAITING_BACKEND",
    val proto: String = "id-card:one-time-code",
    val sessionID: String = "",
    val code: String = "",
    val anonymous: Boolean = false,
    @Serializable(with = OTCSDateSerializer::class)
    val sessionCreated: Date? = null,
    @Serializable(with = OTCSDateSerializer::class)
    val sessionExpired: Date? = null,
    @Serializable(with = OTCSDateSerializer::class)
    val codeCreated: Date? = null,
    @Serializable(with = OTCSDateSerializer::class)
    val codeExpired: Date? = null,
    val protoData: ProtoData? = null
)
