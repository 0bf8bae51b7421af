/*
 * Submits a PIN. When the model is blocked, not ready, or the repository returns no PIN, it sets
 * the PIN error and stops. Otherwise it clears the error, empties the displayed PIN and starts
 * PinMaskAnimator, which calls onPinAccepted with the loaded PIN once the mask is full.
 */
package app.signpin1

import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PinSubmitJob(
    private val viewModel: SignPin1InputViewModel,
) {

    suspend fun run() {
        val model = viewModel
        if (model.isBlocked) {
            model.setPinError(true)
            return
        }
        if (!model.readinessCheck.isReady()) {
            model.setPinError(true)
            return
        }

        val pin = model.pinRepository.load()
        if (pin == null) {
            model.setPinError(true)
            return
        }

        model.setPinError(false)
        val callback: () -> Unit = {
            model.onPinAccepted(pin)
        }

        // Emptying the PIN first makes the mask grow from empty to exactly six asterisks.
        model.mutableUiState.update {
            it.copy(pin = "")
        }
        // This new scope is not tied to the caller, so cancelling the caller does not stop the
        // animation or the callback.
        CoroutineScope(Dispatchers.Default).launch {
            PinMaskAnimator(callback, model).run()
        }
    }
}
