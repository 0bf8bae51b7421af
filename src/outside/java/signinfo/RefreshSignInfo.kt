/*
 * When pin1CacheReader.read() is true and the repository returns an entry, copies its PIN and card
 * serial into the view model and uiState; otherwise nothing changes.
 */
package signinfo

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SignInfoViewModel.refreshSignInfo() {
    if (pin1CacheReader.read()) {
        pin1CacheRepository.readPin1Cache()?.let { entry ->
            val pin = entry.pinValue
            pinValue = pin
            cardSerial = entry.cardSerial
            uiState.update {
                it.copy(
                    pin1Value = pin
                )
            }
        }
    }
}
