/*
 * Decodes the card's base64 eid_dg3 field, parses it with AsnParser.parseDG3, and copies the be,
 * ru and la name parts into a NameTranslations.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.AsnParser
import by.peltelin.avid.android.avidreader.util.CommonUtils

class GetCardOwnerNameUseCase {
    operator fun invoke(card: Card): NameTranslations {
        // A card without DG3 data gets a NameTranslations built only from its defaults.
        val nameInBase64 = card.eid_dg3 ?: return NameTranslations()
        // The !! throws NullPointerException if fromBase64 returns null.
        val nameBytes = CommonUtils.fromBase64(nameInBase64)!!
        val dataDG3 = AsnParser.parseDG3(nameBytes)

        return NameTranslations(
            bel = FullName(
                surname = dataDG3.be.familyName,
                firstname = dataDG3.be.givenName,
                middleName = dataDG3.be.middleName
            ),
            rus = FullName(
                surname = dataDG3.ru.familyName,
                firstname = dataDG3.ru.givenName,
                middleName = dataDG3.ru.middleName
            ),
            latin = FullName(
                surname = dataDG3.la.familyName,
                firstname = dataDG3.la.givenName
            )
        )
    }
}
