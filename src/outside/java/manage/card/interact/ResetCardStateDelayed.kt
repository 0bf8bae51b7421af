package manage.card.interact

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppHelpers

class ResetCardStateDelayed(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        // Retries compareAndSet until no concurrent update slipped in between read and write.
        while (true) {
            val state = viewModel.stateFlow.value
            val message = viewModel.resources.getString(R.string.timeout_error)
            if (viewModel.stateFlow.compareAndSet(state, ManageCardInteractUiState(InteractionPhase.ERROR, 1.0f, message))) {
                break
            }
        }
        // Keeps the timeout error visible for 3 seconds before returning to waiting.
        delay(3000L)
        while (true) {
            val state = viewModel.stateFlow.value
            if (viewModel.stateFlow.compareAndSet(state, ManageCardInteractUiState(InteractionPhase.WAITING, 1.0f, null))) {
                break
            }
        }
        // Resubmits on Main, so another read failure repeats this whole cycle.
        AppHelpers.wrapInScopeContext(Dispatchers.Main).launch {
            SubmitCardRequest(viewModel).invoke()
        }
    }
}
