/*
 * Groups identity-document fields and formats some of them for display. Both date getters pass the
 * stored string and an optional locale to DateUtil.localizeDateLongStr. Place of birth and
 * document type are resolved through CardDbUnit using an Android Context.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import android.content.Context
import by.peltelin.avid.android.avidreader.db.CardDbUnit
import by.peltelin.avid.android.avidreader.util.DateUtil
import java.util.Locale

class Document (val type: String, val issuingState: String,
                val serialNumber: String, val dateOfIssuance: String,
                val dateOfExpiry: String, val issuanceBoard: String,
                val citizenship: String, val placeOfBirth: PlaceOfBirth) {

   /**
    * Copies the DataDG2 fields into the primary constructor in the same order, so the Document
    * keeps no reference to data.
    */
   constructor(data: DataDG2) : this (data.type, data.issuingState, data.serialNumber,
           data.dateOfIssuance, data.dateOfExpiry, data.issuanceBoard,
           data.citizenship, data.placeOfBirth) {
   }

   /**
    * A null locale is passed on unchanged, so DateUtil picks the fallback.
    */
   fun getDateOfIssuanceStr(locale: Locale? = null) = DateUtil.localizeDateLongStr(dateOfIssuance, locale)

   fun getDateOfExpiryStr(locale: Locale? = null) = DateUtil.localizeDateLongStr(dateOfExpiry, locale)

   fun getPlaceOfBirthStr(context: Context) = CardDbUnit.extractPlaceLocalized(context, placeOfBirth)

   fun getTypeStrLocalized(context: Context) = CardDbUnit.extractDocTypeLocalized(context, type)
}
