package by.peltelin.avid.android.avidreader.id_card

import android.app.Application
import by.peltelin.avid.android.avidreader.asn.Country
import by.peltelin.avid.android.avidreader.asn.DG1
import by.peltelin.avid.android.avidreader.asn.DG2
import by.peltelin.avid.android.avidreader.asn.DG3
import by.peltelin.avid.android.avidreader.asn.DG4
import by.peltelin.avid.android.avidreader.asn.DG5
import by.peltelin.avid.android.avidreader.asn.Date
import by.peltelin.avid.android.avidreader.asn.FullName
import by.peltelin.avid.android.avidreader.asn.FullNameVariant
import by.peltelin.avid.android.avidreader.asn.ICAOString
import by.peltelin.avid.android.avidreader.asn.PlaceOfBirth
import by.peltelin.avid.android.avidreader.asn.ShortName
import by.peltelin.avid.android.avidreader.id_card.data.DataDG1
import by.peltelin.avid.android.avidreader.id_card.data.NameBe
import by.peltelin.avid.android.avidreader.id_card.data.NameLa
import by.peltelin.avid.android.avidreader.id_card.data.NameRu
import com.beanit.asn1bean.ber.ReverseByteArrayOutputStream
import com.beanit.asn1bean.ber.types.BerOctetString
import com.beanit.asn1bean.ber.types.BerType
import com.beanit.asn1bean.ber.types.string.BerPrintableString
import com.beanit.asn1bean.ber.types.string.BerUTF8String
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import by.peltelin.avid.android.avidreader.id_card.data.PlaceOfBirth as PlaceOfBirthData

/** Data groups built with the asn.DG classes, encoded to DER and read back through AsnParser (Base64 needs Android). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsnParserTest {

    private val random = byteArrayOf(1, 2, 3)

    private fun der(group: BerType): ByteArray =
        ReverseByteArrayOutputStream(64, true).also { group.encode(it) }.array

    private fun utf8(text: String) = BerUTF8String(text)

    private fun dg1() = DG1().apply {
        personalNumber = BerPrintableString("3140691A012PB5".toByteArray())
        random = BerOctetString(this@AsnParserTest.random)
    }

    @Test
    fun dg1GivesThePersonalNumberAndTheRandomInBase64() {
        val bytes = der(dg1())

        // [APPLICATION 1] { [APPLICATION 10] personal number, [APPLICATION 127] random }
        assertArrayEquals(
            byteArrayOf(0x61, 0x16, 0x4A, 0x0E) + "3140691A012PB5".toByteArray() + byteArrayOf(0x5F, 0x7F, 3, 1, 2, 3),
            bytes
        )
        assertEquals(DataDG1("3140691A012PB5", "AQID"), AsnParser.parseDG1(bytes))
    }

    @Test
    fun dg2GivesTheDocumentAndBothPlacesOfBirth() {
        val group = DG2().apply {
            type = ICAOString("ID".toByteArray())
            issuingState = Country("BLR".toByteArray())
            serialNumber = BerPrintableString("AB1234567".toByteArray())
            dateOfIssuance = Date("20210315".toByteArray())
            dateOfExpiry = Date("20310315".toByteArray())
            issuanceBoard = BerPrintableString("MVD".toByteArray())
            citizenship = Country("BLR".toByteArray())
            placeOfBirth = PlaceOfBirth().apply { be = utf8("г. Мінск"); ru = utf8("г. Минск") }
            random = BerOctetString(this@AsnParserTest.random)
        }

        val data = AsnParser.parseDG2(der(group))

        assertEquals(
            listOf("ID", "BLR", "AB1234567", "20210315", "20310315", "MVD", "BLR", "AQID"),
            listOf(data.type, data.issuingState, data.serialNumber, data.dateOfIssuance,
                data.dateOfExpiry, data.issuanceBoard, data.citizenship, data.random)
        )
        assertEquals(PlaceOfBirthData("г. Мінск", "г. Минск"), data.placeOfBirth)
    }

    @Test
    fun dg3GivesTheNamesInAllThreeLanguages() {
        val group = DG3().apply {
            be = FullName().apply { familyName = utf8("Іваноў"); givenName = utf8("Іван"); middleName = utf8("Іванавіч") }
            ru = FullNameVariant().apply { familyName = utf8("Иванов"); givenName = utf8("Иван"); middleName = utf8("Иванович") }
            la = ShortName().apply { familyName = utf8("IVANOU"); givenName = utf8("IVAN") }
            random = BerOctetString(this@AsnParserTest.random)
        }

        val data = AsnParser.parseDG3(der(group))

        assertEquals(NameBe("Іваноў", "Іван", "Іванавіч"), data.be)
        assertEquals(NameRu("Иванов", "Иван", "Иванович"), data.ru)
        assertEquals(NameLa("IVANOU", "IVAN"), data.la)
        assertEquals("AQID", data.random)
    }

    @Test
    fun dg4GivesTheDateOfBirth() {
        val group = DG4().apply { dateOfBirth = Date("19900102".toByteArray()); random = BerOctetString(this@AsnParserTest.random) }

        val data = AsnParser.parseDG4(der(group))

        assertEquals("19900102", data.dateOfBirth)
        assertEquals("AQID", data.random)
    }

    @Test
    fun dg5GivesTheSex() {
        val group = DG5().apply { sex = ICAOString("F".toByteArray()); random = BerOctetString(this@AsnParserTest.random) }

        val data = AsnParser.parseDG5(der(group))

        assertEquals("F", data.sex)
        assertEquals("AQID", data.random)
    }

    @Test
    fun aGroupWithoutOneOfItsComponentsFailsToDecode() {
        // Every component is mandatory: a DG1 holding only the random fails instead of giving "".
        val noPersonalNumber = byteArrayOf(0x61, 0x06, 0x5F, 0x7F, 3, 1, 2, 3)

        assertThrows(IOException::class.java) { AsnParser.parseDG1(noPersonalNumber) }
    }

    @Test
    fun malformedDerFails() {
        val bytes = der(dg1())

        assertThrows(IOException::class.java) { AsnParser.parseDG1(bytes.copyOf(bytes.size - 2)) }
        assertThrows(IOException::class.java) { AsnParser.parseDG5(bytes) }
    }
}
