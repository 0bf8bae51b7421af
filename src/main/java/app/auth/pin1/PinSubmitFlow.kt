package app.auth.pin1

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun PinSubmitFlow(viewModel: AuthPin1InputViewModel) {
    // Any result other than false continues; false falls through to the wrong-PIN state.
    if (viewModel.getPin1CachingEnabled() != false) {
        val pin1Stub = withContext(Dispatchers.IO) {
            viewModel.getPin1FromCache()
        }
        // With no cached PIN, the state is marked wrong and masking is skipped.
        if (pin1Stub == null) {
            AuthPin1InputViewModel.setWrongPinState(viewModel, true)
            return
        }
        AuthPin1InputViewModel.setWrongPinState(viewModel, false)
        // Once masked, the cached PIN1 goes to the session as not typed by hand.
        val onMaskDone = { AuthPin1InputViewModel.processEnteredPin1(viewModel, pin1Stub.pinValue, true) }
        // Cleared first so the mask loop leaves exactly six characters.
        viewModel.mutablePinState.update {
            it.copy(pin1Value = "")
        }
        // Runs as a child of the caller's job; this function returns without waiting.
        CoroutineScope(currentCoroutineContext()).launch(Dispatchers.Default) {
            PinMaskLoop(onMaskDone, viewModel)
        }
        return
    }
    AuthPin1InputViewModel.setWrongPinState(viewModel, true)
}
