/*
 * Serializable frontend session id, URL and certificate chain strings, keyed by their property
 * names.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class DetachedSession(
    val frontend_session_id: String,
    val frontend_url: String,
    val cert_chain: List<String>
)
