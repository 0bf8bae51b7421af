package by.peltelin.avid.android.avidreader.features.emulation

import android.content.Intent
import android.nfc.cardemulation.HostApduService
import android.os.IMessenger
import android.os.Message
import android.os.Messenger
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.features.adding.AddCardFragment
import by.peltelin.avid.android.avidreader.hce.HCEService
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Card emulation from the start screen: its screen starts the presentation of the stored card, and a reader talks to
 * the HCE service the way Android's NFC service does (command APDUs in, response APDUs out, deactivation when it
 * leaves).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class CardEmulationTest {
    private val phone = LaunchedApp()
    private val eidDg2 = ByteArray(200) { it.toByte() }
    private val card = Card().apply {
        serial = base64("0102030405060708")
        nameLa = "IVANOU IVAN"
        cfg = base64("C0F1")
        so = base64("50")
        ds = base64("30820001")
        dsc = base64("30820002")
        eid_dg1 = base64("610A")
        eid_dg2 = Base64.getEncoder().encodeToString(eidDg2)
        esign_cert01 = "MIIB"
    }

    @After
    fun close() = phone.close()

    @Test
    fun storedCardIsPresentedToAReaderAndTheScreenFollowsTheTransfer() {
        open()
        phone.waitForText(string(R.string.card_emu_main_message_how_to_use_it))

        val reader = Reader()
        assertEquals("6F12840541564553549000", reader.transceive("00A4040005F112235212"))
        assertEquals("01020304050607089000", reader.transceive("00CB010000"))
        // Le 0x80 of a 200-byte file: 128 bytes, then 72 (0x48) more by GET DATA NEXT.
        assertEquals(hex(eidDg2.copyOfRange(0, 128)) + "9148", reader.transceive("00CB01020080"))
        assertEquals(hex(eidDg2.copyOfRange(128, 200)) + "9000", reader.transceive("00C0000000FF"))
        assertEquals("6A82", reader.transceive("00CB0A0000"))
        phone.waitFor("the transfer") { progressShown() > 0.04f }
        assertEquals(5 * 0.0085f, progressShown(), 1e-4f)

        reader.leave()
        phone.waitForText(string(R.string.card_emu_main_message_success))
        assertEquals(1f, progressShown(), 0f)
    }

    @Test
    fun serviceRefusesWhileHceIsSwitchedOffAndOnceThePresentationEnded() {
        open()
        phone.waitForText(string(R.string.card_emu_main_message_how_to_use_it))
        switchHce(false)
        val reader = Reader()

        assertEquals("6982", reader.transceive("00A4040005F112235212"))
        reader.leave()
        phone.waitForText(string(R.string.card_emu_main_message_error))

        // The presentation ended with the reader's leaving, so even with HCE on the next reader is refused.
        switchHce(true)
        assertEquals("6982", reader.transceive("00A4040005F112235212"))
    }

    @Test
    fun commandTheEmulatorFailsOnIsAnsweredWith6F00AndTheScreenShowsTheError() {
        open()
        phone.waitForText(string(R.string.card_emu_main_message_how_to_use_it))
        val reader = Reader()

        assertEquals("6F00", reader.transceive("00A4"))
        reader.leave()
        phone.waitForText(string(R.string.card_emu_main_message_error))
    }

    @Test
    fun withoutStoredCardTheScreenOpensTheAddCardJobAndWithHceOffItSaysItIsUnavailable() {
        open(stored = false)
        phone.waitForText(string(R.string.card_emu_main_message_no_saved_card))
        phone.click(string(R.string.card_emu_main_button_add_card))
        phone.waitFor("the add-card job") { phone.activity.currentFragment is AddCardFragment }

        // Back on the emulation screen with HCE switched off meanwhile.
        switchHce(false)
        phone.back()
        phone.waitForText(string(R.string.card_emu_main_message_nfc_unavailable))
    }

    /** The app from the launcher, with its settings' defaults (HCE on); the start screen opens the emulation. */
    private fun open(stored: Boolean = true) {
        if (stored) phone.store(card)
        phone.launch().click(string(R.string.start_present_card))
    }

    /** A reader in the field, speaking to the service through its messenger as Android's NFC service does. */
    private inner class Reader {
        private val replies = ArrayDeque<ByteArray>()
        private val nfcService = Messenger(object : IMessenger.Stub() {
            override fun send(msg: Message) {
                replies += msg.data.getByteArray("data")!!
            }
        })
        private val apduService = Messenger(Robolectric.buildService(HCEService::class.java).create().get().onBind(Intent(HostApduService.SERVICE_INTERFACE)))

        fun transceive(command: String): String {
            apduService.send(Message.obtain(null, HostApduService.MSG_COMMAND_APDU).apply {
                data = bundleOf("data" to command.hexToByteArray())
                replyTo = nfcService
            })
            var reply: ByteArray? = null
            phone.waitFor("the reply to $command") { replies.removeFirstOrNull()?.also { reply = it } != null }
            return hex(reply!!)
        }

        fun leave() {
            apduService.send(Message.obtain(null, HostApduService.MSG_DEACTIVATED, HostApduService.DEACTIVATION_LINK_LOSS, 0))
            phone.idle()
        }
    }

    private fun switchHce(on: Boolean) {
        phone.defaultPrefs.edit().putBoolean(string(R.string.pref_allow_hce_active_card), on).commit()
    }

    private fun progressShown(): Float =
        phone.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }.single().current

    private fun string(id: Int) = phone.app.getString(id)

    private fun base64(hex: String) = Base64.getEncoder().encodeToString(hex.hexToByteArray())

    private fun hex(bytes: ByteArray) = bytes.toHexString().uppercase()

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = LaunchedApp.servers()
    }
}
