package by.peltelin.avid.android.avidreader.features.auth.pin1bio

import app.auth.pin.pollPinStateCoroutine
import by.peltelin.avid.android.avidreader.logging.Logging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The prompt's success (AuthPin1BiometricViewModel.onAuthSuccess): PIN1 kept under biometry, read back with its
 * keystore key, goes to the session, the card's serial is checked, and the masked PIN1 runs on
 * to the card step. Runs in a Main scope of its own, not viewModelScope, so clearing the view model does not stop it.
 */
internal fun processSuccessFingerprint(model: AuthPin1BiometricViewModel) {
    model.biometricPromptHelper.closeBiometricPrompt()
    CoroutineScope(Dispatchers.Main).launch {
        val pin1 = model.getPin1FromPrivateStorage()
        val sessionId = model.sessionId
        if (pin1 != null) {
            // A failure to put PIN1 into the session is only logged; the serial rule and the card step still follow.
            model.setPin1ToAuthSession(pin1, sessionId, true, null).exceptionOrNull()?.let {
                Logging.logException(it, "Failed to set pin1 to auth session",
                    "AuthPin1BiometricViewModel.processSuccessFingerprint", mapOf("sessionId" to sessionId))
            }
            model.setSessionCheckIdCardSerialRule(sessionId, true)
            model.pollPinStateCoroutine(pin1)
        } else {
            Logging.logException(NullPointerException("PIN1 is null"), "PIN1 is null",
                "AuthPin1BiometricViewModel.processSuccessFingerprint()", mapOf("sessionId" to sessionId))
        }
    }
}
