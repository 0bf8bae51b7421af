/*
 * Reports a card reading timeout and then retries. It puts the state into an error phase with the
 * timeout message and full progress, holds it for three seconds, and switches it to a waiting
 * phase. It then submits the card request again on the main dispatcher, so repeated reading
 * failures loop through this cycle.
 */
package manage.card.interact

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractUiState
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ResetCardStateDelayed(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        // Reading the value and swapping it with compareAndSet repeats until no other writer has
        // changed the state in between.
        while (true) {
            val state = viewModel.cardInteractUiStateFlow.value
            val message = viewModel.resources.getString(R.string.timeout_error)
            if (viewModel.cardInteractUiStateFlow.compareAndSet(state, ManageCardInteractUiState(ManageCardInteractUiState.Phase.ERROR, 1.0f, message, viewModel.operation))) {
                break
            }
        }
        delay(3000L)
        while (true) {
            val state = viewModel.cardInteractUiStateFlow.value
            if (viewModel.cardInteractUiStateFlow.compareAndSet(state, ManageCardInteractUiState(ManageCardInteractUiState.Phase.WAITING, 1.0f, null, viewModel.operation))) {
                break
            }
        }
        withContext(Dispatchers.Main) {
            SubmitCardRequest(viewModel).invoke()
        }
    }
}
