/*
 * Serializable frontend session id and URL, as DetachedSession but without cert_chain.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DetachedSession4Push(
    val frontend_session_id: String,
    val frontend_url: String
)
