package by.peltelin.avid.android.avidreader.features.manage

import android.hardware.biometrics.BiometricManager
import android.util.Base64
import androidx.annotation.StringRes
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.idcard.StandInIdCard

/**
 * The manage-card flow from the start screen: its NavHost, screens and ViewModels, and the stand-in card held to the
 * phone (the tag intent that MainActivity gets) when the card screen waits. What the card keeps afterwards is asked of
 * it as a reader would (VERIFY).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class, shadows = [StandInIsoDep::class])
class ManageCardFlowTest {
    private val phone = LaunchedApp()
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)

    @After
    fun close() = phone.close()

    @Test
    fun pin1IsChangedStepByStepAndTheCardTakesTheNewPin() {
        open()
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        phone.waitForText(string(R.string.manage_op_list_title))
        assertEquals("9000", verify(1, "654321"))
    }

    @Test
    fun pukUnblocksPin2WithANewOne() {
        repeat(3) { verify(2, "0000000") }
        assertEquals("6983", verify(2, PIN2))

        open()
        choose(R.string.manage_op_list_item_unblock_pin2_subtitle)
        enter(R.string.manage_op_type_puk_input_description, PUK)
        enter(R.string.manage_op_type_pin2_new_input_description, "1112223")
        holdCard()

        phone.waitForText(string(R.string.manage_op_list_title))
        assertEquals("9000", verify(2, "1112223"))
    }

    @Test
    fun canUnsuspendsPin1AndItsTriesComeBack() {
        repeat(2) { verify(1, "000000") }

        open()
        choose(R.string.manage_op_list_item_unsuspend_pin1_subtitle)
        enter(R.string.manage_op_type_can_input_description, CAN)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        holdCard()

        phone.waitForText(string(R.string.manage_op_list_title))
        assertEquals("63C2", verify(1, "000000"))
    }

    @Test
    fun auditLogScreenListsTheCardsOperations() {
        assertEquals("9000", verify(1, PIN1))

        open()
        choose(R.string.manage_op_list_item_show_audit_log_subtitle)
        enter(R.string.manage_op_type_pin1_input_description, PIN1)
        holdCard(R.string.manage_card_screen_waiting_read_text)

        phone.waitForText(string(R.string.manage_audit_screen_operation))
        val texts = phone.texts()
        val rows = texts.drop(texts.indexOf(string(R.string.manage_audit_screen_execution_number)) + 1).chunked(2).associate { it[0] to it.getOrNull(1) }
        // PIN1 was verified once before, and once more to read the log; no data group was read.
        assertEquals("2", rows[string(R.string.manage_audit_screen_pin1_successful_auth_attempt)])
        assertEquals("0", rows[phone.app.getString(R.string.manage_audit_screen_read, "DG3")])
        assertEquals("0", rows[string(R.string.manage_audit_screen_change_pin2)])
        assertTrue(texts.any { it.startsWith(phone.app.getString(R.string.manage_audit_screen_total_operations, 0).substringBefore("0")) })
    }

    @Test
    fun aWrongOldPinShowsTheTriesLeft() {
        open()
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, "000000")
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        phone.waitForText(phone.app.getString(R.string.pin1_failed_attempt, 2))
        phone.click(string(R.string.page_error_button_cancel))
        phone.waitForText(string(R.string.manage_op_list_title))
    }

    @Test
    fun leavingTheCardScreenEndsItsWatchOfTheCardsProgress() {
        open()
        val progress = phone.activity.pureCardController.cardControlledProgressProcessor.commandProgressFlow as MutableStateFlow
        val watchers = progress.subscriptionCount.value
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        phone.waitForText(string(R.string.manage_card_screen_waiting_apply_changes_text))
        phone.waitFor("the card screen's watch") { progress.subscriptionCount.value > watchers }

        phone.click(string(R.string.page_cadr_interact_button_cancel))
        phone.waitForText(string(R.string.manage_op_list_title))
        phone.waitFor("no watch of the left screen") { progress.subscriptionCount.value == watchers }
    }

    @Test
    fun aNewPin1OfACardAddedWithPin1UnderBiometryIsKeptUnderBiometryInstead() {
        // the card added through its screens, PIN1 kept under the fingerprint; then the start screen again
        phone.launch().click(string(R.string.start_add_card))
        enter(R.string.add_card_pin_input_screen_title, PIN1)
        phone.hold(card)
        phone.waitForText(string(R.string.add_card_screen_save_pin_title))
        Shadow.extract<ShadowBiometricManager>(phone.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        phone.click(string(R.string.page_save_pin_button_confirm))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        phone.click(string(R.string.add_success_screen_button_finish))

        phone.click(string(R.string.start_manage_card))
        choose(R.string.manage_op_list_item_change_pin1_subtitle)
        enter(R.string.manage_op_type_pin1_old_input_description, PIN1)
        enter(R.string.manage_op_type_pin1_new_input_description, "654321")
        holdCard()

        phone.waitForText(string(R.string.manage_save_pin_screen_save_pin1_title))
        assertEquals(null, phone.defaultPrefs.getString("enc_pin1_iv", null))
        phone.click(string(R.string.page_save_pin_button_confirm))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        phone.waitForText(string(R.string.manage_save_pin_screen_save_pin1_success))
        val iv = Base64.decode(phone.defaultPrefs.getString("enc_pin1_iv", null), Base64.DEFAULT)
        val kept = BiometricUtil.getDecryptCipher(BiometricUtil.getSecretKey("PIN1"), iv)
            .doFinal(Base64.decode(phone.defaultPrefs.getString("enc_pin1", null), Base64.DEFAULT))
        assertEquals("654321", String(kept))
        phone.waitForText(string(R.string.manage_op_list_title))
    }

    /** The app from the launcher; the start screen opens the manage-card flow. */
    private fun open() {
        phone.launch().click(string(R.string.start_manage_card))
        phone.waitForText(string(R.string.manage_op_list_title))
    }

    private fun string(@StringRes id: Int) = phone.app.getString(id)

    private fun choose(@StringRes operation: Int) = phone.click(string(operation))

    /** Waits for the step that asks for [code] and types it on the keypad. */
    private fun enter(@StringRes step: Int, code: String) {
        phone.waitForText(string(step))
        code.forEach { phone.click(it.toString()) }
    }

    /** Holds the card to the phone once the card screen asks for it. */
    private fun holdCard(@StringRes callToAction: Int = R.string.manage_card_screen_waiting_apply_changes_text) {
        phone.waitForText(string(callToAction))
        phone.hold(card)
    }

    /** The card's status word when a reader selects its application and verifies a code (1 PIN1, 2 PIN2). */
    private fun verify(reference: Int, code: String): String {
        card.transceive("00A4040009A0000000774B544101".hexToByteArray())
        return card.transceive("002000%02X%02X".format(reference, code.length).hexToByteArray() + code.toByteArray()).toHexString().uppercase()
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
