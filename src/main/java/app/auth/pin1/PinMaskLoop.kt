package app.auth.pin1

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Appends six mask characters to the PIN field, one every 100 ms, then calls onDone.
internal suspend fun PinMaskLoop(onDone: () -> Unit, model: AuthPin1InputViewModel) {
    var maskCalls = 0
    // onDone runs after six appends, at least 600 ms after the call.
    while (maskCalls < 6) {
        delay(100)
        model.mutablePinState.update {
            it.copy(pin1Value = it.pin1Value + "*")
        }
        maskCalls++
    }
    onDone()
}
