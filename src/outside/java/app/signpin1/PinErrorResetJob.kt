/*
 * After a 100 ms delay, passes the view model's current PIN back to updatePin with false as the
 * second argument.
 */
package app.signpin1

import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import kotlinx.coroutines.delay

internal class PinErrorResetJob(
    private val model: SignPin1InputViewModel,
) {

    suspend fun run() {
        delay(100L)
        model.updatePin(model.uiState.value.pin, false)
    }
}
