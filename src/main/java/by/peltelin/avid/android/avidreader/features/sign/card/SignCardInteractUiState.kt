/*
 * Immutable state for the signing screen, holding the current phase, a progress fraction and an
 * optional error message.
 */
package by.peltelin.avid.android.avidreader.features.sign.card

data class SignCardInteractUiState(
    val interactionPhase: Phase = Phase.WAITING,
    val progress: Float = 0f,
    val errorText: String? = null
) {
    enum class Phase {
        WAITING, INTERACTION,
        SUCCESS, MICRO_LOADING,
        ERROR
    }

}
