package manage.card.interact

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractUiState
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import kotlinx.coroutines.flow.update

class ObserveCardState(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        val controller = viewModel.pureCardController
        // Clears any pending reset before collecting, so collection starts from a cleared value.
        controller.cardControlledProgressProcessor.clear()
        // Suspends here until the flow completes or the coroutine is cancelled.
        controller.cardControlledProgressProcessor.commandProgressFlow.collect { interaction ->
            // A null interaction leaves the state unchanged. Otherwise the error is cleared and
            // progress is capped at 1.0, so 1.2 becomes 1.0.
            if (interaction != null) {
                viewModel.cardInteractUiStateFlow.update { it.copy(interactionPhase = ManageCardInteractUiState.Phase.INTERACTION, progress = minOf(interaction.progress, 1.0f), errorText = null) }
            }
        }
    }
}
