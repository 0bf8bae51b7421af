package app.auth.pin1

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
import kotlinx.coroutines.delay

// Waits briefly, then submits the entered PIN without biometry.
internal suspend fun PinInputDelay(viewModel: AuthPin1InputViewModel) {
    // The PIN is read after the 100 ms pause, so input made during it is sent.
    delay(100)
    AuthPin1InputViewModel.processEnteredPin1(
        viewModel,
        viewModel.pinState.value.pin1Value,
        false
    )
}
