/*
 * Holds which phase the save-PIN step is in, starting at the request.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin

data class AddCardSavePinUiState(
    val phase: StorePinInputPhase = StorePinInputPhase.SAVE_PIN_REQUEST,
)
