/*
 * Holds the card screen's phase, progress and optional error text, defaulting to WAITING with zero
 * progress.
 */
package by.peltelin.avid.android.avidreader.features.auth.card

data class AuthCardInteractUiState(
    val interactionPhase: Phase = Phase.WAITING,
    val progress: Float = 0F,
    val errorText: String? = null,
) {
    enum class Phase {
        WAITING,
        INTERACTION,
        SUCCESS,
        MICRO_LOADING,
        ERROR
    }
}
