/*
 * UI state for the card-reading screen; a fresh state is WAITING with zero progress and no error
 * text.
 */
package by.peltelin.avid.android.avidreader.features.adding.card

data class AddCardCardInteractUiState(
    val interactionPhase: Phase = Phase.WAITING,
    val progress: Float = 0f,
    val errorText: String? = null
) {
    enum class Phase {
        WAITING,
        INTERACTION,
        SUCCESS,
        ERROR
    }
}
