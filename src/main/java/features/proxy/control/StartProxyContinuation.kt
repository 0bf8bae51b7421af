/*
 * Asks the model to start the proxy service, then sets the screen phase to CONNECTED on success or
 * to ERROR with the exception message on failure. Each write reads model.mutableState, builds a
 * copy and retries compareAndSet until no other writer has changed the state in between, so
 * concurrent updates to other fields are kept.
 */
package features.proxy.control

import android.util.Log
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlScreenPhase
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel

class StartProxyContinuation(
    val model: ProxyControlViewModel
) {
    suspend fun run() {
        val result = model.startProxyService()

        if (result.isSuccess) {
            Log.d(
                "ProxyControlViewModel",
                "startProxyServiceUseCase returned result, set uiState CONNECTED"
            )
            do {
                val current = model.mutableState.value
                val updated = current.copy(phase = ProxyControlScreenPhase.CONNECTED)
            } while (!model.mutableState.compareAndSet(current, updated))
        }

        result.exceptionOrNull()?.let { throwable ->
            Log.d(
                "ProxyControlViewModel",
                "startProxyServiceUseCase returned error, set uiState ERROR"
            )
            do {
                val current = model.mutableState.value
                // A throwable with no message still gives visible text, "Unknown error".
                val updated = current.copy(
                    phase = ProxyControlScreenPhase.ERROR,
                    errorText = throwable.message ?: "Unknown error"
                )
            } while (!model.mutableState.compareAndSet(current, updated))
        }
    }
}
