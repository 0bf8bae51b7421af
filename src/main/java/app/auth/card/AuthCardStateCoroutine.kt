package app.auth.card

import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractUiState
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel
import kotlinx.coroutines.flow.update

/**
 * The progress half of the sign-in job, which ResetInteractionStateAction starts: while the card is read, the screen
 * shows the interaction with the card's progress.
 */
class AuthCardStateCoroutine(
    private val model: AuthCardInteractViewModel,
) {
    // Collects the card progress until the coroutine is cancelled.
    suspend operator fun invoke() {
        val progressProcessor = model.pureCardController.cardControlledProgressProcessor
        progressProcessor.clear()
        progressProcessor.commandProgressFlow.collect { interaction ->
            // A null interaction leaves the state unchanged; progress is capped at 1.0.
            if (interaction != null) {
                model.cardInteractUiStateFlow.update {
                    it.copy(
                        interactionPhase = AuthCardInteractUiState.Phase.INTERACTION,
                        progress = minOf(interaction.progress, 1.0f),
                        errorText = null
                    )
                }
            }
        }
    }
}
