/*
 * Produces a rotating stream of user hints chosen from the stored card, saved PIN codes and usage
 * counters. The constructor registers a process lifecycle observer that starts a background loop
 * when the app comes to the foreground and cancels it when the app goes to the background. While
 * running, the loop emits a random hint that has not yet been shown into a StateFlow every
 * HINT_DISPLAY_PERIOD_MILLIS. Shown hints are remembered until the loop stops, so each hint
 * appears at most once per foreground session.
 */
package by.peltelin.avid.android.avidreader.util

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.hint.GetCardUsageCounter
import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings
import by.peltelin.avid.android.avidreader.usecases.hint.GetShareCardCounter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.parcelize.Parcelize

class HintUtils @Inject constructor(
    @ApplicationContext val context: Context,
    private val getHintDisplaySettings: GetHintDisplaySettings,
    private val getCurrentStoredCard: GetCurrentStoredCard,
    private val loadPin1EncodedOrNull: LoadPin1EncodedOrNull,
    private val loadPin2EncodedOrNull: LoadPin2EncodedOrNull,
    private val getCardUsageCounter: GetCardUsageCounter,
    private val getShareCardCounter: GetShareCardCounter
) {
    /**
     * Runs the hint loop on the Default dispatcher under its own Job, so it does not depend on any
     * screen's scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())
    private var hintJob: Job? = null

    /**
     * Appended from the hint coroutine and cleared from the main-thread lifecycle callback, so it
     * needs a thread-safe list.
     */
    private val demonstratedHinds = CopyOnWriteArrayList<Hint>()

    private val _hintFlow = MutableStateFlow<Hint?>(null)
    /**
     * Starts as null and returns to null once every candidate has been shown.
     */
    val hintFlow: StateFlow<Hint?> = _hintFlow

    init {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> startHintFlow()
                Lifecycle.Event.ON_STOP -> stopHintFlow()
                else -> {}
            }
        }
        // Lifecycle observers must be added on the main thread, so this class has to be
        // constructed there. An observer added while the app is already started gets ON_START at
        // once, which starts the loop immediately.
        lifecycle.addObserver(observer)
    }

    fun startHintFlow() {
        // Keeps an explicit call and a later ON_START from running two loops.
        if (hintJob?.isActive == true) return

        hintJob = coroutineScope.launch {
            // The setting is read once per start. A failed read counts as disabled, so the job
            // ends and the next start reads the setting again.
            val isSettingsEnabled = getHintDisplaySettings().getOrDefault(false)
            while (isActive && isSettingsEnabled) {
                _hintFlow.emit(getNextHint())
                // The first hint is emitted immediately, and the next one follows after each
                // delay.
                delay(HINT_DISPLAY_PERIOD_MILLIS)
            }
        }
    }

    fun stopHintFlow() {
        // Clearing makes every hint eligible again on the next start.
        demonstratedHinds.clear()
        hintJob?.cancel()
        hintJob = null
    }

    // Picks a random hint that has not been shown since the flow was last started.
    private suspend fun getNextHint(): Hint? {
        // Removal uses data-class equality, so a hint counts as shown when its title and
        // description texts match.
        val notDemonstratedHints = getAvailableHints().apply { removeAll(demonstratedHinds) }
        // Candidates are rebuilt on every tick, so a hint that becomes eligible later, for example
        // after a card is stored, can still appear after earlier nulls.
        val nextHint = notDemonstratedHints.randomOrNull()
        nextHint?.let { demonstratedHinds.add(it) }
        return nextHint
    }

    private suspend fun getAvailableHints(): MutableList<Hint> {
        val available = mutableListOf<Hint>()

        // A failed lookup is treated as having no card.
        val storedCard = getCurrentStoredCard().getOrNull()
        if (storedCard == null) {
            val hint = createBasicHint(R.string.hint_message_upload_card)
            available.add(hint)
        }
        if (storedCard?.isUnderage() == true) {
            val hint = createBasicHint(
                R.string.hint_message_underage_user,
                R.string.hint_message_title_attention
            )
            available.add(hint)
        }
        val pin1 = loadPin1EncodedOrNull().getOrNull()
        // For example, an adult card with PIN2 saved but no PIN1 gets only the save-PIN1 hint.
        // With neither PIN saved, it gets both PIN hints plus the biometry hint.
        if (storedCard != null && pin1 == null && !storedCard.isUnderage()) {
            val hint = createBasicHint(R.string.hint_message_save_pin1)
            available.add(hint)
        }
        val pin2 = loadPin2EncodedOrNull().getOrNull()
        if (storedCard != null && pin2 == null && !storedCard.isUnderage()) {
            val hint = createBasicHint(R.string.hint_message_save_pin2)
            available.add(hint)
        }
        if (storedCard != null && pin1 == null && pin2 == null) {
            val hint = createBasicHint(R.string.hint_message_use_biometry)
            available.add(hint)
        }
        val nfcUsageCounter = getCardUsageCounter().getOrDefault(0)
        // A failed counter read counts as 0, so the NFC hint is offered.
        if (nfcUsageCounter < 5) {
            val hint = createBasicHint(R.string.hint_message_find_nfc)
            available.add(hint)
        }
        storedCard ?: return available

        val shareCardCounter = getShareCardCounter().getOrDefault(0)
        if (shareCardCounter == 0 && !storedCard.isUnderage()) {
            val hint = createBasicHint(R.string.hint_message_share_card)
            available.add(hint)
        }
        return available
    }


    /**
     * Only the underage hint overrides this advice title.
     */
    private fun createBasicHint(
        @StringRes textResId: Int,
        @StringRes titleResId: Int = R.string.hint_message_title_advice
    ) = Hint(
        title = context.getString(titleResId),
        description = context.getString(textResId)
    )

    @Parcelize
    data class Hint(
        val title: String,
        val description: String
    ) : Parcelable

    companion object {
        const val HINT_DISPLAY_PERIOD_MILLIS = 30_000L
    }
}
