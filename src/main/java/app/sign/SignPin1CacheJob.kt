package app.sign

import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import kotlinx.coroutines.flow.update

/**
 * The PIN1 screen's start with the PIN1 cache on: a PIN1 kept for the card fills the slots and is
 * submitted for that card, as the user would.
 */
class SignPin1CacheJob(
    private val model: SignPin1InputViewModel,
) {
    suspend operator fun invoke() {
        // With caching disabled the slots stay empty.
        if (!model.getPin1CachingEnabled()) return
        val cached = model.getPin1FromCache() ?: return
        model.mutableState.update { it.copy(pin1Value = cached.pinValue) }
        SignPin1InputViewModel.submitPin(model, cached.pinValue, true, cached.cardSerial)
    }
}
