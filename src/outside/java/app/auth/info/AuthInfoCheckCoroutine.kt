package app.auth.info

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import belvevex.readBelveVex

internal suspend fun AuthInfoViewModel.authInfoCheckCoroutine() {
    // Without a cached PIN, return before touching the keystore.
    if (!pinRepository.isCached()) return
    val belveVexResult = withContext(Dispatchers.IO) {
        readBelveVex(keyStore)
    }
    // A null cache result leaves the pending values and the UI state unchanged.
    if (belveVexResult != null) {
        pendingPin = belveVexResult.pin
        pendingCardNumber = belveVexResult.cardNumber
        mutableState.update { it.copyState(pin1Value = belveVexResult.pin) }
    }
}
