package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

/** Параметры задачи аутентификации B-Auth2 */
@Serializable
data class BAuth2TaskParams(
	val protocol: String,
	val factor: String,
	val eventID: String? = null,
	val ts: String? = null,
	val scopes: List<String>,
	val app: String? = null,
	val appAcr: String? = null,
	val op: String? = null,
	val opAcr: String? = null,
	val redirectURL: String? = null,
	val notificationURL: String? = null,
	val apiKey: String? = null,
	val sessionId: String? = null,
	val nonce: String? = null,
)
