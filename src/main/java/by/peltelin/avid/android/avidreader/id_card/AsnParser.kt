/*
 * Turns DER-encoded data groups DG1 to DG5 into plain data objects. Each method decodes the bytes
 * into the matching class from the asn package and copies its fields out as strings, carrying the
 * random field as Base64 text. DG1 to DG3 replace absent fields with empty strings, while DG4 and
 * DG5 read their fields without null checks. Errors thrown by decode are not caught here and reach
 * the caller.
 */
package by.peltelin.avid.android.avidreader.id_card

import by.peltelin.avid.android.avidreader.asn.DG1
import by.peltelin.avid.android.avidreader.asn.DG2
import by.peltelin.avid.android.avidreader.asn.DG3
import by.peltelin.avid.android.avidreader.asn.DG4
import by.peltelin.avid.android.avidreader.asn.DG5
import by.peltelin.avid.android.avidreader.id_card.data.DataDG1
import by.peltelin.avid.android.avidreader.id_card.data.DataDG2
import by.peltelin.avid.android.avidreader.id_card.data.DataDG3
import by.peltelin.avid.android.avidreader.id_card.data.DataDG4
import by.peltelin.avid.android.avidreader.id_card.data.DataDG5
import by.peltelin.avid.android.avidreader.id_card.data.NameBe
import by.peltelin.avid.android.avidreader.id_card.data.NameLa
import by.peltelin.avid.android.avidreader.id_card.data.NameRu
import by.peltelin.avid.android.avidreader.id_card.data.PlaceOfBirth
import by.peltelin.avid.android.avidreader.util.CommonUtils

import java.io.ByteArrayInputStream

object AsnParser {

    fun parseDG1(der: ByteArray): DataDG1 {
        // decode inside apply fills the new DG1 object from the whole byte array before any field
        // is read.
        val data = DG1().apply {
            decode(ByteArrayInputStream(der))
        }
        // A missing personal number becomes an empty string, not null, so DataDG1 always receives
        // text.
        val lich = if (data.personalNumber != null) data.personalNumber.toString() else ""
        val rnd = if (data.random != null) CommonUtils.toBase64(data.random.value) else ""
        return DataDG1(lich, rnd)
    }

    fun parseDG2(der: ByteArray): DataDG2 {
        val data = DG2().apply {
            decode(ByteArrayInputStream(der))
        }
        val type = if (data.type != null) data.type.toString() else ""
        val issuingState = if (data.issuingState != null) data.issuingState.toString() else ""
        val serialNumber = if (data.serialNumber != null) data.serialNumber.toString() else ""
        val dateOfIssuance = if (data.dateOfIssuance != null) data.dateOfIssuance.toString() else ""
        val dateOfExpiry = if (data.dateOfExpiry != null) data.dateOfExpiry.toString() else ""
        val issuanceBoard = if (data.issuanceBoard != null) data.issuanceBoard.toString() else ""
        val citizenship = if (data.citizenship != null) data.citizenship.toString() else ""
        // When the place of birth is present, its be and ru parts are converted without further
        // null checks; when it is absent, both parts become empty strings.
        val placeOfBirth = if (data.placeOfBirth != null) {
            val be = data.placeOfBirth.be.toString()
            val ru = data.placeOfBirth.ru.toString()
            PlaceOfBirth(be, ru)
        } else {
            PlaceOfBirth("", "")
        }
        // The raw random bytes are kept as Base64 so they can travel as text.
        val rnd = if (data.random != null) CommonUtils.toBase64(data.random.value) else ""
        return DataDG2(
            type, issuingState, serialNumber, dateOfIssuance,
            dateOfExpiry,  issuanceBoard, citizenship, placeOfBirth, rnd
        )
    }

    fun parseDG3(der: ByteArray): DataDG3 {
        val data = DG3().apply {
            decode(ByteArrayInputStream(der))
        }
        // An absent language block or name part becomes an empty string, as in the other
        // groups.
        val nameBe = NameBe(
            data.be?.familyName?.toString() ?: "",
            data.be?.givenName?.toString() ?: "",
            data.be?.middleName?.toString() ?: ""
        )
        val nameRu = NameRu(
            data.ru?.familyName?.toString() ?: "",
            data.ru?.givenName?.toString() ?: "",
            data.ru?.middleName?.toString() ?: ""
        )
        // The Latin name has only family and given parts, with no middle name.
        val nameLa = NameLa(
            data.la?.familyName?.toString() ?: "",
            data.la?.givenName?.toString() ?: ""
        )
        val rnd = if (data.random != null) CommonUtils.toBase64(data.random.value) else ""
        return DataDG3(nameBe, nameRu, nameLa, rnd)
    }

    fun parseDG4(der: ByteArray): DataDG4 {
        val data = DG4().apply {
            decode(ByteArrayInputStream(der))
        }
        // The date of birth is passed on as the text form of the decoded value.
        val dob = data.dateOfBirth.toString()
        val rnd = data.random.value?.let { CommonUtils.toBase64(it) }.toString()
        return DataDG4(dob, rnd)
    }

    fun parseDG5(der: ByteArray): DataDG5 {
        val data = DG5().apply {
            decode(ByteArrayInputStream(der))
        }
        // Sex is passed on as the text form of the decoded value, the same way as the date of
        // birth in DG4.
        val sex = data.sex.toString()
        val rnd = data.random.value?.let { CommonUtils.toBase64(it) }.toString()
        return DataDG5(sex, rnd)
    }
}
