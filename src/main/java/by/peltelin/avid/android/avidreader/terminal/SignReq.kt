/*
 * Serializable entry of five optional strings, each defaulting to null so decoding accepts omitted
 * keys.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class SignReq(
    val descr: String? = null,
    val hash: String? = null,
    val tbs_hash: String? = null,
    val sign: String? = null,
    val data_url: String? = null
)
