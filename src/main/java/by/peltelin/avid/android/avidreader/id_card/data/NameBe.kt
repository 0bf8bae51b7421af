package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class NameBe(
    val familyName: String,
    val givenName: String,
    val middleName: String
) {
    // Serialized as an optional field, but not part of equals, hashCode or copy
    val friendlyName: String = "$givenName $familyName"

    /**
     * Computed on each read and never serialized; an empty middleName leaves a trailing space.
     */
    val name: String
        get() = "$familyName $givenName $middleName"
}
