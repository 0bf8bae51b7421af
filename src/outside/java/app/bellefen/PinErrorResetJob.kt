package app.bellefen

import by.peltelin.avid.android.avidreader.features.sign.pin1.BelleFen1InputViewModel
import kotlinx.coroutines.delay

internal class PinErrorResetJob(
    private val model: BelleFen1InputViewModel,
) {

    suspend fun run() {
        // After a 100 ms pause, re-applies the unchanged PIN with false.
        delay(100L)
        model.updatePin(model.uiState.value.pin, false)
    }
}
