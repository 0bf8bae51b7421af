package app.addcard

import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractUiState
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel
import kotlinx.coroutines.flow.update

/**
 * The progress half of the add-card job, which AddCardResetAndLaunchCoroutine starts: while the card is read, the
 * screen shows the interaction with the card's progress.
 */
class AddCardStateCoroutine(
    private val model: AddCardCardInteractViewModel,
) {
    // Collects the card progress until the coroutine is cancelled.
    suspend operator fun invoke() {
        val progressProcessor = model.pureCardController.cardControlledProgressProcessor
        // The last command's progress is cleared before collection starts.
        progressProcessor.clear()
        progressProcessor.commandProgressFlow.collect { interaction ->
            // A null interaction leaves the state unchanged; progress is capped at 1.0.
            if (interaction != null) {
                model.cardInteractUiStateFlow.update {
                    it.copy(
                        interactionPhase = AddCardCardInteractUiState.Phase.INTERACTION,
                        progress = minOf(interaction.progress, 1.0f),
                        errorText = null
                    )
                }
            }
        }
    }
}
