/*
 * Runs the CRL presence check on the IO dispatcher. When it passes, it wires the biometric
 * prompt's success, failure and cancel callbacks to view-model handlers and shows the prompt.
 * Otherwise it falls back to the cached-PIN check.
 */
package app.auth.info

import app.card.flow.crlPresenceCheck
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AuthInfoViewModel.authInfoDialogCoroutine() {
    val ok = withContext(Dispatchers.IO) { crlPresenceCheck(cardRepository) }
    if (ok) {
        biometricPromptHelper.onSuccess = ::authInfoInputHandler
        biometricPromptHelper.onFailure = ::authInfoAction
        biometricPromptHelper.onCancel = { authInfoClickHandler() }
        biometricPromptHelper.show(resources.getString(R.string.info_about_cert), 1)
    } else {
        // Launched in viewModelScope rather than awaited, so this function returns without waiting
        // for the cache read.
        viewModelScope.launch { authInfoCheckCoroutine() }
    }
}
