package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The terminal's JSON as the client decodes it, with the default Json that the client uses. */
class TerminalJsonTest {

    @Test
    fun authTaskParamsDecodeWithOptionalFieldsLeftOut() {
        val params: BAuth2TaskParams = Json.decodeFromString(
            """{"protocol":"bauth3","factor":"1","scopes":["name","birthday"],"op":"login","sessionId":"s-42"}"""
        )

        assertEquals("bauth3", params.protocol)
        assertEquals(listOf("name", "birthday"), params.scopes)
        assertEquals("login", params.op)
        assertEquals("s-42", params.sessionId)
        assertNull(params.redirectURL)
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString<BAuth2TaskParams>("""{"protocol":"bauth3","factor":"1"}""")
        }
    }

    @Test
    fun eidElementsMapToTheirSerialNamesAndAreAllRequired() {
        val eid = """{"so":"a","so_sign_cert":"b","so_sign_cert_chain":"c","DG1":"1","DG2":"2","DG3":"3","DG4":"4","DG5":"5","DG6":"6"}"""

        val decoded: EId = Json.decodeFromString(eid)

        assertEquals(EId("a", "b", "c", "1", "2", "3", "4", "5", "6"), decoded)
        assertEquals(eid, Json.encodeToString(EIdSerializer.instance, decoded))
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString<EId>(eid.replace(""","DG6":"6"""", ""))
        }
    }
}
