/*
 * Produces user-facing reminder items from stored card, defaults, session and language state, and
 * publishes one at random every 30 seconds through a state flow. collectChecks builds the full
 * current list on each call, pickRandomItem removes items already handed out and records the new
 * one, and launchChecks runs the timed loop that ties them together. The init block registers a
 * process lifecycle observer with this loader.
 */
package app.startup3

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.R
import app.prefs.store.CardPreferences
import app.prefs.store.LanguagePreferences
import app.prefs.store.SessionPreferences
import app.card.flow.DefaultSettingsLoader
import app.card.flow.DefaultsReader
import app.card.flow.SettingsRepository
import app.card.db.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.random.Random

class CheckListLoader(
    private val context: Context,
    val checkCollector: CardPreferences,
    val cardChecker: SettingsRepository,
    val nameChecker: DefaultsReader,
    val photoChecker: DefaultSettingsLoader,
    val expiryChecker: SessionPreferences,
    val holderChecker: LanguagePreferences
) {
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Items already returned by pickRandomItem; nothing in this class clears it, so each distinct
     * item is published at most once.
     */
    private val pendingItems = ArrayList<CheckItem>()
    private val stateFlow = MutableStateFlow<CheckItem?>(null)
    /**
     * Exposes the same mutable flow instance, not a read-only view.
     */
    val stateFlowCopy = stateFlow
    private var job: Job? = null

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessObserver(5, this))
    }

    /**
     * Returns null once every currently applicable item has already been handed out.
     */
    suspend fun pickRandomItem(): CheckItem? {
        val checks = collectChecks()
        checks.removeAll(pendingItems)
        if (checks.isEmpty()) return null
        val item = checks[Random.nextInt(checks.size)]
        pendingItems.add(item)
        return item
    }

    fun createItem(resId: Int): CheckItem {
        val title = context.getString(R.string.attention)
        val text = context.getString(resId)
        return CheckItem(title, text)
    }

    suspend fun collectChecks(): MutableList<CheckItem> {
        val items = ArrayList<CheckItem>()
        
        val card: Card? = cardChecker.readStoredState().getOrNull()
        // A missing card, or a failed read, gives the login note here and, further down, stops
        // collection after the session check.
        if (card == null) {
            items.add(createItem(R.string.login_note_2))
        }
        if (card != null && card.hasNoEsignCert()) {
            val title = context.getString(R.string.no_esign_cert_title)
            val text = context.getString(R.string.no_esign_cert)
            items.add(CheckItem(title, text))
        }
        
        val defaultName = nameChecker.readDefaults().getOrNull()
        // Name and photo notes apply only to a card that has an esign cert.
        if (card != null && defaultName == null && !card.hasNoEsignCert()) {
            items.add(createItem(R.string.login_note_4))
        }
        
        val defaultPhoto = photoChecker.loadDefaultSettings().getOrNull()
        if (card != null && defaultPhoto == null && !card.hasNoEsignCert()) {
            items.add(createItem(R.string.login_note_5))
        }
        
        // Unlike the two checks above, this one ignores the esign cert, so a card without one but
        // with no name and no photo gets both the cert note and this note.
        if (card != null && defaultName == null && defaultPhoto == null) {
            items.add(createItem(R.string.add_card_no))
        }
        
        // A failed read counts as 0, so it always adds this note; a value of 5 or more skips it.
        val expiryDate = expiryChecker.fetchSession().getOrDefault(0)
        if (expiryDate < 5) {
            items.add(createItem(R.string.login_note_1))
        }
        
        if (card == null) {
            return items
        }
        
        // A failed read also counts as 0 and adds the note for a card with an esign cert.
        val holder = holderChecker.fetchLanguage().getOrDefault(0)
        if (holder == 0 && !card.hasNoEsignCert()) {
            items.add(createItem(R.string.login_note_3))
        }
        
        return items
    }

    fun launchChecks() {
        val currentJob = job
        // An active job makes repeated calls no-ops; a finished or cancelled job lets a new loop
        // start.
        if (currentJob != null && currentJob.isActive) {
            return
        }
        job = scope.launch {
            // The enabled flag is read once; the loop then emits a random item every 30 seconds.
            val enabled = checkCollector.fetchCard().getOrDefault(false)
            while (enabled && isActive) {
                val item = pickRandomItem()
                // When no item is left, null is emitted; the state flow drops repeats of an equal
                // value.
                stateFlow.emit(item)
                delay(30000L)
            }
        }
    }
}
