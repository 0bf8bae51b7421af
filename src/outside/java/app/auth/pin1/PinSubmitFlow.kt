package app.auth.pin1

import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
import callbacks.ClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import belvevex.ReadBelveVex

internal suspend fun PinSubmitFlow(viewModel: AuthPin1InputViewModel) {
    // Any result other than false continues; false falls through to the wrong-PIN state.
    if (viewModel.biometricPromptHelper.canAuthenticate() != false) {
        val pin1Stub = withContext(Dispatchers.IO) {
            ReadBelveVex(viewModel.keyStore)
        }
        // With no cached PIN, the state is marked wrong and masking is skipped.
        if (pin1Stub == null) {
            viewModel.setWrongPinState(true)
            return
        }
        viewModel.setWrongPinState(false)
        val onMaskDone = ClickListener(viewModel, 19, pin1Stub)
        // Cleared first so the mask loop leaves exactly six characters.
        viewModel.mutablePinState.update {
            it.copy(pin1Value = "")
        }
        // Runs in its own scope; this function returns without waiting.
        CoroutineScope(Dispatchers.Default).launch {
            PinMaskLoop(onMaskDone, viewModel)
        }
        return
    }
    viewModel.setWrongPinState(true)
}
