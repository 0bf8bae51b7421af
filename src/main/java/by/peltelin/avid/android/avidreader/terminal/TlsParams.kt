/*
 * Groups a required Pki with an optional User and Config; both default to null, so decoded input
 * may leave them out.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class TlsParams(
    val pki   : Pki   ,
    val user  : User? = null,
    val config: Config? = null
)
