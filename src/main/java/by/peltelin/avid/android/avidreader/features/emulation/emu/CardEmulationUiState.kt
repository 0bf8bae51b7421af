/*
 * Holds the card emulation screen's state: its current phase, a progress value and optional error
 * text.
 */
package by.peltelin.avid.android.avidreader.features.emulation.emu

data class CardEmulationUiState(
    val phase: Phase = Phase.NO_CARD,
    val progress: Float = 0f,
    val errorText: String? = null,
) {
    enum class Phase {
        NFC_UNAVAILABLE,
        NO_CARD,
        WAITING,
        TRANSFER,
        SUCCESS,
        ERROR,
    }
}
