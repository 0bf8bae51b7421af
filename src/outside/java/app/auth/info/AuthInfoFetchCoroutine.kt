/*
 * Runs PIN1 decryption on the IO dispatcher. A non-null session id becomes the pending value and
 * fills the PIN1 field; null instead sets the fingerprint_not_recognized error message in the
 * state.
 */
package app.auth.info

import app.card.flow.pin1Decryptor
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun AuthInfoViewModel.authInfoFetchCoroutine() {
    val sessionId = withContext(Dispatchers.IO) { pin1Decryptor() }
    if (sessionId != null) {
        pendingSessionId = sessionId
        mutableState.update { it.copyState(pin1Value = sessionId) }
    } else {
        mutableState.update { it.copyState(pin1ErrorMessage = resources.getString(R.string.fingerprint_not_recognized)) }
    }
}
