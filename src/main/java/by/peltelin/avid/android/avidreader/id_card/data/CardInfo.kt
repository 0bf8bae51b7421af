/*
 * Holds a card holder's details as strings plus nested records, and kotlinx serialization needs
 * each nested type to be serializable too.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class CardInfo(
    val birthdate: String,
    val citizenship: String,
    val identificationNumber: String,
    val name: Name,
    val passport: Passport,
    val picture: Picture,
    val sex: String,
    val idcard: IDCardInfo
)
