package by.peltelin.avid.android.avidreader.features.settings.pin

import androidx.compose.ui.input.key.Key
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.composable.widgets.inputPinCodeKey
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/* What the store-PIN screen asks of SettingsStorePinViewModel. */

val SettingsStorePinViewModel.uiState: StateFlow<SettingsStorePinInputUiState> get() = state

fun SettingsStorePinViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/**
 * One key of the PIN keyboard. PIN1 allows 6 digits and every other PIN type 7; the last digit asks for biometry.
 */
fun SettingsStorePinViewModel.handleInputKey(key: Key) {
    val limit = if (state.value.pinType == PinType.PIN1) 6 else 7
    val entered = mutableState.updateAndGet { it.copy(pinValue = inputPinCodeKey(it.pinValue, key, limit)) }
    if (entered.pinValue.length == limit) {
        storePinComplete()
    }
}

/** Leaves without storing: the biometric prompt closes and the screen goes back. */
fun SettingsStorePinViewModel.handleCancel() {
    biometricPromptHelper.closeBiometricPrompt()
    navigator?.navigateBack()
}

/**
 * The PIN is complete: the biometric prompt confirms that it is kept under biometry. Success stores it, an error of
 * the prompt is shown.
 */
private fun SettingsStorePinViewModel.storePinComplete() {
    mutableState.update { it.copy(phase = StorePinInputPhase.BIOMETRY_CONFIRM) }
    biometricPromptHelper.onAuthSuccess = {
        biometricPromptHelper.closeBiometricPrompt()
        val pin = state.value.let { PIN(it.pinType, it.pinValue) }
        viewModelScope.launch { savePin(pin) }
    }
    biometricPromptHelper.onAuthError = { _, errString ->
        mutableState.update { it.copy(phase = StorePinInputPhase.ERROR, text = errString.toString()) }
    }
    biometricPromptHelper.showBiometricPrompt()
}

/** Stores the PIN encrypted under its biometry key and goes back; a failure is shown. */
private suspend fun SettingsStorePinViewModel.savePin(pin: PIN) {
    runCatching { savePinIntoPrivateStorage(pin).getOrThrow() }
        .onSuccess { navigator?.navigateBack() }
        .onFailure { e -> mutableState.update { it.copy(phase = StorePinInputPhase.ERROR, text = e.message.orEmpty()) } }
}
