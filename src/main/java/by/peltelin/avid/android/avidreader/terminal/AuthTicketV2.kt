/*
 * Serializable ticket holding session details and a JWT; cacheKey defaults to null, so decoded
 * input may omit it, while all other fields are required.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class AuthTicketV2(
    val issued_at: String,
    val pkc: String,
    val cacheKey: String? = null,
    val session: AuthTicketV2Session,
    val jwt: String,
)
