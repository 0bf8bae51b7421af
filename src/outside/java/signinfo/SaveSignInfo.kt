/*
 * Puts the decrypted PIN into pin1Cache and uiState, or puts the no_pin message into pin1Error
 * when decryption gives null, and then handles the saved PIN.
 */
package signinfo

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SignInfoViewModel.saveSignInfo() {
    val pin = appLocator.decryptPin1()
    if (pin != null) {
        this.pin1Cache = pin
        uiState.update {
            it.copy(
                pin1Value = pin
            )
        }
    } else {
        uiState.update {
            it.copy(
                pin1Error = resources.getString(R.string.no_pin)
            )
        }
    }
    // This step runs whatever decryption gave, and readSavedPin is called only when storage is
    // available.
    val savedPin = if (storage.isAvailable()) cardPinStore.readSavedPin() else null
    if (savedPin != null) {
        val id = sessionId
        sessionFlags.setSessionFlag(id, true)
        pin1Cache.store(savedPin, id)
    }
}
