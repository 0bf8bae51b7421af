/*
 * Launches one coroutine on viewModelScope and returns without waiting for it: existing-session
 * handling when the binder holds a token for sessionId, otherwise loadDetails if storage is
 * available and skipCrl is false, else showCrlMissing.
 */
package signinfo

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import kotlinx.coroutines.launch

internal suspend fun SignInfoViewModel.loadSignInfo() {
    val sessionBinder = signSessionBinder
    val conditionToken = sessionBinder.holder(sessionId)?.token
    if (conditionToken != null) {
        viewModelScope.launch { handleExistingSession() }
    } else {
        val available = storage.isAvailable()
        if (available && !skipCrl) {
            viewModelScope.launch { loadDetails() }
        } else {
            viewModelScope.launch { showCrlMissing() }
        }
    }
}
