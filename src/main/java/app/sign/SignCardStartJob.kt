package app.sign

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import kotlinx.coroutines.flow.update

class SignCardStartJob(
    private val viewModel: SignCardInteractViewModel,
) {

    // Collects card state changes until the coroutine is cancelled.
    suspend fun invoke(): Unit = with(viewModel) {
        // The store is reset before collection starts, so the reset always comes before any
        // collected state.
        pureCardController.cardControlledProgressProcessor.clear()
        pureCardController
            .cardControlledProgressProcessor
            .commandProgressFlow
            .collect { interaction ->
                // A null interaction leaves the state unchanged; progress is capped at 1.0.
                if (interaction != null) stateFlow.update {
                    it.copy(SignCardInteractUiState.Phase.INTERACTION, minOf(interaction.progress, 1.0f), null)
                }
            }
    }
}
