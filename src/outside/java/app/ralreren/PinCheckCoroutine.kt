package app.ralreren

import by.peltelin.avid.android.avidreader.features.sign.pin2bio.BelleFen2BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.coroutines2.M_2

/**
 * Runs the check on a background dispatcher, then shows the sign dialog or reports an error.
 */
internal suspend fun CoroutineScope.pinCheck(viewModel: BelleFen2BiometricViewModel) {
    // The check runs on M_2.b, and its result is handled back in the caller's context.
    val crlPresent = withContext(M_2.b) {
        viewModel.signCheckRepository.check()
    }
    when (crlPresent) {
        true -> {
            // All three callbacks are assigned before show(), so none is unset while the dialog is
            // visible.
            viewModel.signDialog.apply {
                onBelleFenSucceeded = { viewModel.ensureSignFlag() }
                onTryOverAfterError = { viewModel.onRetry() }
                onDismiss = { viewModel.onCancel() }
                show()
            }
        }

        false -> {
            viewModel.showError()
        }
    }
}
