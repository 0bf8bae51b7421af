/*
 * Reads the cached PIN1 entry on the IO dispatcher when the repository reports one; a non-null
 * result fills the pending PIN and card number and shows the PIN in the state.
 */
package app.auth.info

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pin1cache.readPin1Cache

internal suspend fun AuthInfoViewModel.authInfoCheckCoroutine() {
    if (!pinRepository.isCached()) return
    val pin1CacheResult = withContext(Dispatchers.IO) {
        readPin1Cache(keyStore)
    }
    if (pin1CacheResult != null) {
        pendingPin = pin1CacheResult.pin
        pendingCardNumber = pin1CacheResult.cardNumber
        mutableState.update { it.copyState(pin1Value = pin1CacheResult.pin) }
    }
}
