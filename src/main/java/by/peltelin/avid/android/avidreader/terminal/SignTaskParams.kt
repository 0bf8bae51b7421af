/*
 * Carries the parameters of a signing task as one serializable value; factor, protocol, scopes,
 * app, op and sign are required, and the other fields default to null.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, properties that have defaults are optional, so input lacking those
 * keys decodes with null there.
 */
@Serializable
data class SignTaskParams(
    val factor: String,
    val protocol: String,
    val scopes: List<String>,
    val eventID: String? = null,
    val app: String,
    val appAcr: String? = null,
    val op: String,
    val opAcr: String? = null,
    val sign: Sign,
    val redirectURL: String? = null,
    val ts: String? = null,
    val notificationURL: String? = null,
    val sessionId: String? = null,
    val nonce: String? = null,
)
