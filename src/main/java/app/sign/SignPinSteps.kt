package app.sign

import by.peltelin.avid.android.avidreader.features.sign.pin1.BelleFen1InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2.BelleFen2InputViewModel

/**
 * The PIN steps' submit, for the Java ViewModels: PIN1 into the sign session (a PIN1 from the cache,
 * flag true, is not cached again and must match its card), then PIN2 by keypad when the session
 * holds none yet, else the card.
 */
fun submitSignPin1(model: BelleFen1InputViewModel, pin: String, flag: Boolean, cardSerial: String?) {
    val result = model.pinUseCase(pin, model.sessionId, !flag, cardSerial)
    if (result.isSuccess) {
        val navActions = model.dialogState ?: return
        if (model.signStateHolder(model.sessionId) == null) {
            navActions.navigatePin2InputScreen(model.sessionId)
        } else {
            navActions.navigateCardInteractScreen(model.sessionId)
        }
    }
}

/**
 * PIN2 into the sign session, then the card.
 */
fun submitSignPin2(model: BelleFen2InputViewModel, pin: String) {
    if (model.navigator(pin, model.sessionId).isSuccess) {
        model.dialogState?.navigateCardInteractScreen(model.sessionId)
    }
}
