package app.sign

import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession

/**
 * The PIN steps' submit, for the Java ViewModels: PIN1 into the sign session (a PIN1 from the cache,
 * flag true, is not cached again and must match its card), then PIN2 by keypad when the session
 * holds none yet, else the card.
 */
fun submitSignPin1(model: SignPin1InputViewModel, pin: String, flag: Boolean, cardSerial: String?) {
    val result = model.setPin1ToSignSession(pin, model.sessionId, !flag, cardSerial)
    if (result.isSuccess) {
        val navActions = model.navActions ?: return
        if (model.getPin2FromSignSession(model.sessionId) == null) {
            navActions.navigatePin2InputScreen(model.sessionId)
        } else {
            navActions.navigateCardInteractScreen(model.sessionId)
        }
    }
}

/**
 * PIN2 into the sign session, then the card.
 */
fun submitSignPin2(model: SignPin2InputViewModel, pin: String) {
    if (model.setPin2ToSignSession(pin, model.sessionId).isSuccess) {
        model.navActions?.navigateCardInteractScreen(model.sessionId)
    }
}

/**
 * The fingerprint confirmed (SignBiometricViewModel): the PINs kept under biometry go into the sign
 * session with the card serial check on; after the mask animation both PINs lead to the card, one
 * to the keypad of the other, none to the PIN1 keypad.
 */
suspend fun signBiometricSucceeded(model: SignBiometricViewModel) {
    // A PIN is decrypted (from AvApp's encrypted PINs) only when its IV was read; otherwise the PIN
    // field set earlier is left as it was.
    if (model.isPin1Loaded) model.pin1 = GetPin1FromPrivateStorage()()
    if (model.isPin2Loaded) model.pin2 = GetPin2FromPrivateStorage()()
    val sessionId = model.sessionId
    model.setSessionCheckIdCardSerialRule(sessionId, true)
    val pin1 = model.pin1
    val pin2 = model.pin2
    val navActions = model.navigator
    if (pin1 != null && pin2 != null) {
        model.setPin1ToSignSession(pin1, sessionId)
        model.setPin2ToSignSession(pin2, sessionId)
        model.handleAction { navActions?.navigateCardInteractScreen(sessionId) }
    } else if (pin1 != null) {
        model.setPin1ToSignSession(pin1, sessionId)
        model.handleAction { navActions?.navigatePin2InputScreen(sessionId) }
    } else {
        if (pin2 != null) model.setPin2ToSignSession(pin2, sessionId)
        model.handleAction { navActions?.navigatePin1InputScreen(sessionId) }
    }
}

/** No PIN1 in the sign session, for the Java ViewModels (Java cannot take the use case's Result). */
fun clearSignPin1(setPin1: SetPin1ToSignSession, sessionId: String) {
    setPin1(null, sessionId)
}

/** No PIN2 in the sign session, for the Java ViewModels. */
fun clearSignPin2(setPin2: SetPin2ToSignSession, sessionId: String) {
    setPin2(null, sessionId)
}
