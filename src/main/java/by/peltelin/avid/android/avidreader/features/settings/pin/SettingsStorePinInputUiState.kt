/*
 * Immutable UI state for storing a PIN; by default it starts PIN1 input with an empty value and
 * empty text.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin

import by.peltelin.avid.android.avidreader.app.PinType

data class SettingsStorePinInputUiState(
    val phase: StorePinInputPhase = StorePinInputPhase.PIN_INPUT,
    val pinType: PinType = PinType.PIN1,
    val pinValue: String = "",
    val text: String = "",
)
