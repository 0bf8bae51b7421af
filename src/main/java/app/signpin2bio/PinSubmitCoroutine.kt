package app.signpin2bio

import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Reads the stored PIN and, if there is one, submits it and starts the PIN mask animation.
 */
internal suspend fun CoroutineScope.pinSubmit2(viewModel: SignPin2BiometricViewModel) {
    // Read on the IO dispatcher; a null result means there is no stored PIN.
    val secretKey = withContext(Dispatchers.IO) {
        viewModel.getPin2FromPrivateStorage()
    }

    if (secretKey != null) {
        // The flag is set before submitting, so it is already true when submit runs.
        viewModel.setSessionCheckIdCardSerialRule(viewModel.sessionId, true)

        viewModel.setPin2ToSignSession(secretKey, viewModel.sessionId)

        val onFinished: () -> Unit = { viewModel.pinSubmitFinish() }

        // Clear PIN after use
        viewModel.mutableState.update { pinState ->
            pinState.copy(pin2Value = "")
        }

        // Runs as a child of this coroutine, so clearing the view model stops the animation.
        launch(Dispatchers.Main) {
            pinMaskAnimation2(viewModel, onFinished)
        }

    } else {
        viewModel.showError()
    }
}
