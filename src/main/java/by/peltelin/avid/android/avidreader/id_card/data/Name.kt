/*
 * Bundles the NameBe, NameLa and NameRu forms into one kotlinx-serializable value.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class Name(
    val be: NameBe,
    val la: NameLa,
    val ru: NameRu
)
