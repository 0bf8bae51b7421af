package features.settings.pin

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import by.peltelin.avid.android.avidreader.features.settings.main.PinInputMethod
import kotlinx.coroutines.flow.update

/**
 * Coroutine for updating biometry state.
 * A PIN uses biometry when stored data for it is present, manual input otherwise.
 */
internal suspend fun updateBiometryState(viewModel: SettingsMainViewModel) {
    // A read failure and missing defaults both fall back to MANUAL.
    val pin1Type = if (viewModel.loadPin1EncodedOrNull().getOrNull() != null) PinInputMethod.BIOMETRY else PinInputMethod.MANUAL
    val pin2Type = if (viewModel.loadPin2EncodedOrNull().getOrNull() != null) PinInputMethod.BIOMETRY else PinInputMethod.MANUAL
    // One update sets both types, so no state holds only one of them changed.
    viewModel.mutableState.update { it.copy(pin1InputType = pin1Type, pin2InputType = pin2Type) }
}
