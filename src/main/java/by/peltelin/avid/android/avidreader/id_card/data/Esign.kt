/*
 * Record of four nullable strings that kotlinx.serialization can encode and decode.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class Esign(
    val cert01: String?,
    val ext: String?,
    val name: String?,
    val skid01: String?
)
