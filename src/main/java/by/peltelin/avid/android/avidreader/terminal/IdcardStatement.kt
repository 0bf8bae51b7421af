/*
 * Carries one EF_SOD string as a kotlinx.serialization data class; by default the property name,
 * underscore included, becomes the serialized field name.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class IdcardStatement(
    val EF_SOD: String,
)
