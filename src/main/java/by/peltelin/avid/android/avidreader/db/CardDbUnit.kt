/*
 * Wraps the card repository for the app. It reads cards by serial or in full, and saves a new card
 * on an IO coroutine only when no card with that serial exists yet. It also stores API keys, and
 * decodes Base64 DER data groups through AsnParser into date of birth, sex and document data. The
 * companion helpers are stateless and choose a localized name, place of birth or document type
 * label from the current locale language. They fall back to Russian or Latin forms when a
 * localized value is missing.
 */
package by.peltelin.avid.android.avidreader.db

import android.content.Context
import android.util.Log
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.id_card.AsnParser
import by.peltelin.avid.android.avidreader.id_card.data.Document
import by.peltelin.avid.android.avidreader.id_card.data.PlaceOfBirth
import by.peltelin.avid.android.avidreader.util.CommonUtils
import by.peltelin.avid.android.avidreader.util.DateUtil
import by.peltelin.avid.android.avidreader.util.StrUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardDbUnit(private val appContext: Context) {
    /**
     * Taken from the shared database helper with the stored context; the load methods below are
     * plain blocking calls on it.
     */
    private val cardRepository: CardRepository = AppDatabase.getDatabase(appContext).repository()

    fun loadCardBySerial(serial: String): Card? {
        return cardRepository.loadBySerial(serial)
    }

    fun getAllCards(): List<Card> {
        return cardRepository.loadAll()
    }

    /**
     * Fire-and-forget: postFunc runs on the IO background thread, and only when a new row was
     * actually inserted, so any UI work inside it must switch threads itself.
     */
    fun saveCard(card: Card, postFunc: (Card) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val res = saveCardTask(card)
            if (res) {
                postFunc(card)
            }
        }
    }

    /**
     * Returns false both for a null serial and for a serial already stored, so scanning the same
     * card twice does not add a second row.
     */
    private suspend fun saveCardTask(card: Card): Boolean {
        if (card.serial != null) {
            val saved = cardRepository.loadBySerial(card.serial!!)
            if (saved == null) {
                cardRepository.insert(card)
                Log.v(TAG, "saveDbTask: ${card.lich} saved")
                return true
            } else {
                Log.v(TAG, "saveDbTask: card already exists, lich=${card.lich}, serial=${card.serial}")
            }
        }
        return false
    }

    /**
     * Silently does nothing when serial is null.
     */
    suspend fun saveCardApiKeyTask(card: Card) {
        if (card.serial != null) {
            cardRepository.updateApiKey(card.serial!!, card.apiKey)
            Log.v(TAG, "saveCardApiKeyTask: api key saved")
        }
    }

    fun extractSexStr(dg5: String?): String {
        return extractSexStr(appContext, dg5)
    }

    companion object {
        private const val TAG = "CardDbUnit"

        fun maskLich(lich: String?): String {
            return StrUtils.maskBodyStr(lich)
        }

        /**
         * Yields an empty string when dg4 is null, when Base64 decoding gives null, or when the
         * parsed date is null.
         */
        private fun extractDateOfBirth(dg4: String?): String {
            val der = dg4?.let { CommonUtils.fromBase64(it) }
            if (der != null) {
                val data = AsnParser.parseDG4(der)
                val doi = data.dateOfBirth
                if (doi != null) {
                    return doi
                }
            }
            return ""
        }

        fun extractDateOfBirthStr(dg4: String?, longFormat: Boolean): String {
            val dob = extractDateOfBirth(dg4)
            // Only an 8-character value goes through DateUtil; empty or other-length strings are
            // returned unchanged.
            if (dob.length != 8)
                return dob
            return if (longFormat) DateUtil.localizeDateLongStr(dob)
            else DateUtil.localizeDateShortStr(dob)
        }

        fun extractSex(dg5: String?): String {
            val der = dg5?.let { CommonUtils.fromBase64(it) }
            if (der != null) {
                val data = AsnParser.parseDG5(der)
                val sex = data.sex
                if (sex != null) {
                    return sex
                }
            }
            return ""
        }

        fun extractSexStr(context: Context, dg5: String?): String {
            val sex = extractSex(dg5)
            // Only M and F get specific labels; an empty result from extractSex, like any other
            // code, gets the unknown label.
            return when(sex) {
                "M" -> context.getString(R.string.male_sex)
                "F" -> context.getString(R.string.female_sex)
                else -> context.getString(R.string.unknown_sex)
            }
        }

        /**
         * Returns null only when dg2 is null or decoding gives null; any decoded payload is
         * wrapped in a Document.
         */
        fun extractDocument(dg2: String?): Document? {
            val der = dg2?.let { CommonUtils.fromBase64(it) }
            if (der != null) {
                val data = AsnParser.parseDG2(der)
                return Document(data)
            }
            return null
        }

        fun extractPlaceLocalized(context: Context, placeOfBirth: PlaceOfBirth): String {
            val lang = CommonUtils.getCurrentLocaleLanguage(context)
            // Every language other than be uses the Russian text, and an empty Belarusian text
            // also falls back to Russian.
            val place = when(lang) {
                "be" -> placeOfBirth.be
                "ru" -> placeOfBirth.ru
                else -> placeOfBirth.ru
            }
            return if (place.isEmpty()) placeOfBirth.ru else place
        }

        fun extractNameLocalized(context: Context, card: Card): String {
            val lang = CommonUtils.getCurrentLocaleLanguage(context)
            // Unlike the place lookup, unknown languages use the Latin name; a null localized name
            // becomes empty and then falls back to nameLa, or to empty if that is null too.
            val name = when(lang) {
                "be" -> card.nameBe ?: ""
                "ru" -> card.nameRu ?: ""
                else -> card.nameLa ?: ""
            }
            return if (name.isEmpty()) (card.nameLa?: "") else name
        }

        fun extractFirstNameLocalized(context: Context, card: Card): String {
            val name = extractNameLocalized(context, card)
            // Word 2 is used as the first name and word 1 as the last name, matching a
            // surname-first name string.
            return StrUtils.getWord(name, 2)
        }

        fun extractLastNameLocalized(context: Context, card: Card): String {
            val name = extractNameLocalized(context, card)
            return StrUtils.getWord(name, 1)
        }

        fun extractDocTypeLocalized(context: Context, type: String): String {
            // Maps the exact codes ID, IF and IX to their labels; any other code, including
            // lowercase forms, gets the unknown label.
            return when(type) {
                "ID" -> context.getString(R.string.doc_type_id)
                "IF" -> context.getString(R.string.doc_type_if)
                "IX" -> context.getString(R.string.doc_type_ix)
                else -> context.getString(R.string.doc_type_unknown)
            }
        }
    }
}
