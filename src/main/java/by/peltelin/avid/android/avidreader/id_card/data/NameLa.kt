/*
 * Serializable family/given name pair, exposing a given-first friendlyName and a family-first
 * name.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class NameLa(
    val familyName: String,
    val givenName: String,
) {
    /**
     * Computed once at construction.
     */
    val friendlyName: String = "$givenName $familyName"

    val name: String
        get() {
            return "$familyName $givenName"
        }
}
