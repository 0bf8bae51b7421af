/*
 * Serializable three-part name; name joins the family, given and middle names and is rebuilt on
 * each read.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class NameRu(
    val familyName: String,
    val givenName: String,
    val middleName: String,
) {
    val name: String
        get() {
            return "$familyName $givenName $middleName"
        }

    /**
     * Leaves out middleName and is fixed at construction.
     */
    val friendlyName: String = "$givenName $familyName"
}
