/*
 * Shows the obsolete-card error message for three seconds, returns the state to WAITING, then
 * starts a fresh submit attempt.
 */
package app.sign

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignCardErrorJob(
    private val viewModel: SignCardInteractViewModel,
) {

    suspend fun invoke() {
        viewModel.apply {
            stateFlow.update {
                SignCardInteractUiState(
                    InteractionPhase.ERROR,
                    1f,
                    resources.getString(R.string.card_error_obsolete)
                )
            }
            delay(3000)
            stateFlow.update { SignCardInteractUiState(InteractionPhase.WAITING, 1f, null) }
            // The resubmit runs in a new Default-dispatcher scope, so invoke returns without
            // waiting for it and cancelling the caller does not stop it.
            CoroutineScope(Dispatchers.Default).launch {
                SignCardSubmitJob(viewModel).invoke()
            }
        }

    }
}
