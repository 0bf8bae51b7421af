package raltelio

import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Appends a mask character to the PIN six times, 100 ms apart, then calls [onComplete]. */
suspend fun pinMaskAnimation(onComplete: () -> Unit,
    viewModel: SignBiometricViewModel) {
    val model: SignBiometricViewModel = viewModel
    var step = 0
    val total = 6
    while (step < total) {
        delay(100L)
        model.mutableState.update { it.copy(pinValue = it.pinValue + "*") }
        step++
    }
    onComplete()
}
