package app.ralreren

import by.peltelin.avid.android.avidreader.features.sign.pin2bio.BelleFen2BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines2.M_2

/**
 * Reads the stored PIN and, if there is one, submits it and starts the PIN mask animation.
 */
internal suspend fun CoroutineScope.pinSubmit2(viewModel: BelleFen2BiometricViewModel) {
    // Read on M_2.b; a null result means there is no stored PIN.
    val secretKey = withContext(M_2.b) {
        viewModel.biometricStorage.readPin()
    }

    if (secretKey != null) {
        // The flag is set before submitting, so it is already true when submit runs.
        viewModel.sessionFlagUpdater.setFlag(viewModel.requestId, true)

        viewModel.pinSubmitter.submit(secretKey, viewModel.requestId)

        val onFinished: () -> Unit = { pinSubmitFinish(viewModel) }

        // Clear PIN after use
        viewModel.uiState.update { pinState ->
            pinState.copy(pin2Value = "")
        }

        // The new scope's job is not a child of this coroutine, so cancelling this coroutine does
        // not stop the animation.
        CoroutineScope(M_2.a).launch {
            pinMaskAnimation2(viewModel, onFinished)
        }

    } else {
        viewModel.showError()
    }
}
