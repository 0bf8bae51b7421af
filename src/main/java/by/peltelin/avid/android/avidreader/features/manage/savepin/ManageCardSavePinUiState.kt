/*
 * Save-PIN screen state: it starts at SAVE_PIN_REQUEST with a null errorMessage, and pinType has
 * no default.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin

import by.peltelin.avid.android.avidreader.app.PinType

data class ManageCardSavePinUiState(
    val phase: ManageCardSavePinPhase = ManageCardSavePinPhase.SAVE_PIN_REQUEST,
    val pinType: PinType,
    val errorMessage: String? = null
)
