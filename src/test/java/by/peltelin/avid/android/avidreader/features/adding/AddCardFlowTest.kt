package by.peltelin.avid.android.avidreader.features.adding

import android.hardware.biometrics.BiometricManager
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.util.Base64
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import by.peltelin.avid.android.avidreader.util.CommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.idcard.StandInIdCard

/**
 * The add-card job as its user does it: from the launcher, the start screen's card image opens it; PIN1 on the
 * keypad, the stand-in card held to the phone (the tag intent that MainActivity gets), keeping PIN1 under biometry
 * (Robolectric's biometric prompt), success and back to the start screen; a minor's card ends with the underage notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class AddCardFlowTest {
    private val phone = LaunchedApp()
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)

    @Before
    fun openAddCard() {
        phone.launch().click(string(R.string.start_add_card))
        phone.waitForText(string(R.string.add_card_pin_input_screen_title))
    }

    @After
    fun close() = phone.close()

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun pin1AndTheCardAddTheCardAndPin1IsKeptUnderBiometry() {
        enterPinAndHoldCard(PIN1)

        phone.waitForText(string(R.string.add_card_screen_save_pin_title))
        assertEquals(listOf(CommonUtils.toBase64(card.serial())), phone.storedCards())

        Shadow.extract<ShadowBiometricManager>(phone.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        phone.click(string(R.string.page_save_pin_button_confirm))
        phone.waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        phone.waitForText(string(R.string.add_success_screen_message_default))
        val iv = Base64.decode(phone.defaultPrefs.getString("enc_pin1_iv", null), Base64.DEFAULT)
        val encrypted = Base64.decode(phone.defaultPrefs.getString("enc_pin1", null), Base64.DEFAULT)
        assertEquals(PIN1, BiometricUtil.getDecryptCipher(BiometricUtil.getSecretKey("PIN1"), iv).doFinal(encrypted).toString(Charsets.UTF_8))

        phone.click(string(R.string.add_success_screen_button_finish))
        phone.waitFor("the start screen") { phone.activity.currentFragment is StartFragment }
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun aMinorsCardWithoutTheESignCertificateEndsWithTheUnderageNotice() {
        val minor = StandInIdCard.Holder().apply { dateOfBirth = "20120301"; esignCertificate = false }
        enterPinAndHoldCard(PIN1, StandInIdCard(minor, PIN1, PIN2, PUK, CAN))

        phone.waitForText(string(R.string.add_card_screen_save_pin_title))
        phone.click(string(R.string.page_save_pin_button_discard))
        phone.waitForText(string(R.string.add_success_screen_message_underage))
    }

    @Test
    @Config(shadows = [StandInIsoDep::class])
    fun wrongPin1ShowsTheAttemptsLeftOnThePinScreenAndNoCardIsSaved() {
        enterPinAndHoldCard("000000")

        phone.waitForText(phone.app.getString(R.string.auth_pin1_input_screen_error_wrong_pin1, 2))
        assertEquals(emptyList<String>(), phone.storedCards())
    }

    @Test
    @Config(shadows = [CardTakenAwayIsoDep::class])
    fun cardTakenAwayWhileReadShowsTheReadErrorAndCloseLeavesTheFeature() {
        enterPinAndHoldCard(PIN1)

        phone.waitForText(string(R.string.error_reading_card_process_error))
        phone.click(string(R.string.page_error_button_cancel))
        phone.waitFor("the start screen") { phone.activity.currentFragment is StartFragment }
    }

    private fun enterPinAndHoldCard(pin: String, held: StandInIdCard = card) {
        pin.forEach { phone.click(it.toString()) }
        phone.hold(held)
    }

    private fun string(id: Int) = phone.app.getString(id)

    /** The stand-in card taken away from the phone after a few exchanges, in the middle of the reading. */
    @Implements(IsoDep::class)
    class CardTakenAwayIsoDep : StandInIsoDep() {
        private var exchanges = 0

        @Implementation
        override fun transceive(data: ByteArray): ByteArray {
            if (++exchanges > 8) throw TagLostException("Tag was lost.")
            return super.transceive(data)
        }
    }

    companion object {
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "246810"

        @BeforeClass
        @JvmStatic
        fun servers() = LaunchedApp.servers()
    }
}
