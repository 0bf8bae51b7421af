package by.peltelin.avid.android.avidreader.features.details

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoContentState
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoScreen
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider

/**
 * Card details: the card that the add-card job read from the stand-in card and stored is shown with its data groups
 * and photo; without a stored card the screen offers to add one, and a stored card without its document data shows
 * the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class DetailsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabaseModule.provideAppDatabase(context)
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val defaultPrefs = AppDatabaseModule.provideDefaultSharedPreferences(context)
    private val io = Dispatchers.IO
    private val saveCard = SaveCardUseCase(io, AppDatabaseModule.provideCardRepository(database), SaveLastCardIdUseCase(io, appPrefs))
    private lateinit var activity: ComponentActivity
    private var closed = 0
    private var addCard = 0

    @After
    fun closeDatabase() {
        database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun storedCardIsShownWithItsNamesNumbersDatesAndPhoto() {
        storeStandInCard()
        val viewModel = show()

        val state = await { viewModel.uiState.value.takeIf { it.contentState == DetailsInfoContentState.HAS_ADDED_CARD } }
        // the card's portrait (a 48 x 64 PNG on the stand-in card), decoded from the stored photo
        assertEquals(listOf(48, 64), state.photo?.let { listOf(it.width, it.height) })
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts()
        val shown = listOf(
            "3140691A012PB5", "ІВАН\nИВАН\nIVAN", "ІВАНОЎ\nИВАНОВ\nIVANOU", "ІВАНАВІЧ\nИВАНОВИЧ", "14 06 1991", "MALE",
            "Г. МІНСК\nГ. МИНСК", "BLR", "15 01 2034", "AB1234567"
        )
        assertTrue("$texts", texts.containsAll(shown))
        assertTrue(texts.contains(string(R.string.details_info_screen_item_label_identical_number).uppercase()))
        assertTrue(nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("photo") })

        // The title's back arrow leaves the flow.
        click(nodes().single { node -> SemanticsActions.OnClick in node.config && node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") } })
        assertEquals(1, closed)
    }

    @Test
    fun withoutStoredCardItOffersToAddOneAndACardWithoutDocumentDataShowsTheError() {
        val empty = show()
        await { empty.uiState.value.takeIf { it.contentState == DetailsInfoContentState.NO_CARD } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.details_info_screen_text_add_card_proposal)))
        click(button(string(R.string.details_info_screen_button_add)))
        assertEquals(1, addCard)

        runBlocking { saveCard(Card().apply { serial = "AQIDBA==" }).getOrThrow() }
        val broken = show()
        await { broken.uiState.value.takeIf { it.contentState == DetailsInfoContentState.ERROR } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().contains(string(R.string.details_info_screen_text_error)))
        click(button(string(R.string.details_info_screen_button_back)))
        assertEquals(1, closed)
    }

    /** The add-card job: PIN1, then the stand-in card held to the phone, read and stored. */
    private fun storeStandInCard() = runBlocking {
        val controller = PureCardController(context, IdCardEngine(context).apply { setup() }).apply { setup() }
        val pin1Receiver = Pin1CachingAuthSuccessReceiver(
            GetPin1CachingEnabled(appPrefs),
            SavePin1ToCache(PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }, appPrefs)
        )
        val discover = DiscoverCardUseCase(io, controller, DecomposeIdCardProtocolException(context), pin1Receiver)
        @Suppress("UNCHECKED_CAST")
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        val running = async(Dispatchers.Default) { DiscoverAndSaveCardUseCase(io, discover, saveCard)("123456") }
        withTimeout(10_000) {
            while (controller.nextCommand == null || results.subscriptionCount.value == 0) delay(5)
        }
        controller.startNfc(NfcField.present(StandInIdCard(StandInIdCard.Holder(), "123456", "1234567", "1234567890", "246810")))
        withTimeout(30_000) { running.await() }.getOrThrow()
    }

    /** The details screen with its ViewModel built as DetailsInfoViewModel_Factory builds it. */
    private fun show(): DetailsInfoViewModel {
        val viewModel = DetailsInfoViewModel(context.resources, GetCurrentStoredCard(io, database, appPrefs, defaultPrefs), GetCardOwnerNameUseCase())
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                val navActions = DetailsNavActions(rememberNavController()) { closed++ }
                DetailsInfoScreen(navActions, { addCard++ }, viewModel.apply { setNavActions(navActions); setOnAddCard { addCard++ } })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    private fun button(label: String) = nodes().single { SemanticsActions.OnClick in it.config && label in it.children.flatMap(::textsOf) }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(5)
        }
    }

    private fun texts() = nodes().flatMap(::textsOf)

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(): List<SemanticsNode> = semanticsNodes(activity.window.decorView)

    private fun semanticsNodes(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            val all = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                all += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return all
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) } else emptyList()
    }

    private fun string(id: Int) = context.getString(id)
}
