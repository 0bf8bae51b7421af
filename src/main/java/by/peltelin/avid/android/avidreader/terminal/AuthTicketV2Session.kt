/*
 * Five required strings nested in AuthTicketV2; as a plain class rather than a data class, its
 * equality compares references, not values.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
class AuthTicketV2Session(
    val protocol: String,
    val factor: String,
    val serial: String,
    val container: String,
    val agent: String,
)
