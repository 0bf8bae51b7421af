/*
 * Appends six asterisks to the UI state's PIN, one every 100 ms, then calls onComplete after about
 * 600 ms. Each step uses the atomic update on the state flow, so concurrent changes to other
 * fields are kept.
 */
package app.signpin1

import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class PinMaskAnimator(
    private val onComplete: () -> Unit,
    private val viewModel: SignPin1InputViewModel,
) {

    suspend fun run() {
        // Append one mask character every 100 ms, six times
        for (i in 0 until 6) {
            delay(100L)
            val model = viewModel
            model.mutableUiState.update { state ->
                state.copy(pin = state.pin + "*")
            }
        }
        onComplete()
    }
}
