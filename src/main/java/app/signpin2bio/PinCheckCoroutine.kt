package app.signpin2bio

import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Checks on a background dispatcher that a PIN2 is kept under biometry, then asks for the
 * fingerprint or reports an error.
 */
internal suspend fun CoroutineScope.pinCheck(viewModel: SignPin2BiometricViewModel) {
    // The check runs on the IO dispatcher, and its result is handled back in the caller's context.
    val pin2Kept = withContext(Dispatchers.IO) {
        viewModel.isPin2InPrivateStorage()
    }
    when (pin2Kept) {
        true -> {
            // All three callbacks are assigned before the prompt shows, so none is unset while it is
            // visible.
            viewModel.biometricPromptHelper.apply {
                onAuthSuccess = { viewModel.ensureSignFlag() }
                onAuthFailed = { viewModel.onRetry() }
                onAuthError = { _, _ -> viewModel.onCancel() }
                showBiometricPrompt()
            }
        }

        false -> {
            viewModel.showError()
        }
    }
}
