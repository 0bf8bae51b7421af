package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/**
 * Data class for serialization with kotlinx.serialization
 */

@Serializable
data class SignRespond(
    val reqs: List<SignReq>,
    val session: AuthTicketV2Session,
    val cert: String
)
