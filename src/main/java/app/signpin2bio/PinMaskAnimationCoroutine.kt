package app.signpin2bio

import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Animate the PIN masking: appends an asterisk six times, 100 ms apart, then calls [onFinished].
 */
internal suspend fun CoroutineScope.pinMaskAnimation2(
    viewModel: SignPin2BiometricViewModel,
    onFinished: () -> Unit,
) {
    var i = 0
    while (i < 6) {
        // Each delay comes before its append, so the first asterisk appears after 100 ms and the
        // sixth after 600 ms.
        delay(100)
        viewModel.mutableState.update { s ->
            s.copy(pin2Value = s.pin2Value + "*")
        }
        i++
    }
    onFinished()
}
