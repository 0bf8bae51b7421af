package by.peltelin.avid.android.avidreader.features.details

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.features.adding.AddCardFragment
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.ui.StartFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.idcard.StandInIdCard

/**
 * Card details from the start screen: the card that the add-card job read from the stand-in card and stored is shown
 * with its data groups and photo; without a stored card the screen offers to add one, and a stored card without its
 * document data shows the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class, shadows = [StandInIsoDep::class])
class DetailsTest {
    private val phone = LaunchedApp()

    @After
    fun close() = phone.close()

    @Test
    fun storedCardIsShownWithItsNamesNumbersDatesAndPhoto() {
        phone.launch().click(string(R.string.start_add_card))
        "123456".forEach { phone.click(it.toString()) }
        phone.hold(StandInIdCard(StandInIdCard.Holder(), "123456", "1234567", "1234567890", "246810"))
        phone.waitForText(string(R.string.add_card_screen_save_pin_title))
        phone.click(string(R.string.page_save_pin_button_discard))
        phone.waitForText(string(R.string.add_success_screen_button_finish))
        phone.click(string(R.string.add_success_screen_button_finish))
        phone.waitFor("the start screen") { phone.activity.currentFragment is StartFragment }

        phone.click(string(R.string.start_card_details))
        phone.waitForText("3140691A012PB5")
        val shown = listOf(
            "3140691A012PB5", "ІВАН\nИВАН\nIVAN", "ІВАНОЎ\nИВАНОВ\nIVANOU", "ІВАНАВІЧ\nИВАНОВИЧ", "14 06 1991", "MALE",
            "Г. МІНСК\nГ. МИНСК", "BLR", "15 01 2034", "AB1234567", string(R.string.details_info_screen_item_label_identical_number).uppercase()
        )
        assertTrue("${phone.texts()}", phone.texts().containsAll(shown))
        // the card's portrait, decoded from the stored photo
        assertTrue(phone.nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("photo") })

        // The title's back arrow leaves the flow.
        phone.nodes().single { node -> SemanticsActions.OnClick in node.config && node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        phone.waitFor("the start screen") { phone.activity.currentFragment is StartFragment }
    }

    @Test
    fun withoutStoredCardItOffersToAddOneAndACardWithoutDocumentDataShowsTheError() {
        phone.launch().click(string(R.string.start_card_details))
        phone.waitForText(string(R.string.details_info_screen_text_add_card_proposal))
        phone.click(string(R.string.details_info_screen_button_add))
        phone.waitFor("the add-card job") { phone.activity.currentFragment is AddCardFragment }

        // Back on the details screen, with a card stored meanwhile that holds no document data.
        phone.store(Card().apply { serial = "AQIDBA==" })
        phone.back()
        phone.waitForText(string(R.string.details_info_screen_text_error))
        phone.click(string(R.string.details_info_screen_button_back))
        phone.waitFor("the start screen") { phone.activity.currentFragment is StartFragment }
    }

    private fun string(id: Int) = phone.app.getString(id)

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = LaunchedApp.servers()
    }
}
