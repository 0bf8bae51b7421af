/*
 * Reveals the PIN into the UI state one more character every 100 ms, then launches a follow-up
 * effect in the view model scope.
 */
package app.auth.pin

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricUiState
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 每 100 毫秒更新一次状态，共 6 次，然后启动后续协程
suspend fun AuthPin1BiometricViewModel.pollPinStateCoroutine(pin: String) {
    var value: AuthPin1BiometricUiState
    val count = 6
    var index = 0
    while (index < count) {
        delay(100)
        // Compare-and-set retry avoids losing concurrent state writes; indices 0..5 give prefixes
        // of length 0 to 5.
        do {
            value = mutableState.value
        } while (!mutableState.compareAndSet(value, AuthPin1BiometricUiState(pin.take(index))))
        ++index
    }
    viewModelScope.launch(block = PinScreenStopEffect(this, null) as suspend CoroutineScope.() -> Unit)
}
