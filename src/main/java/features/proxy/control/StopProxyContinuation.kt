/*
 * Stops the proxy service through the model and sets the phase to NOT_CONNECTED on success, or to
 * ERROR plus the exception message on failure, with no logging. Like the start path, each write
 * loops on compareAndSet so a concurrent change forces a re-read.
 */
package features.proxy.control

import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlScreenPhase
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel

class StopProxyContinuation(
    val model: ProxyControlViewModel
) {
    suspend fun run() {
        val result = model.stopProxyService()

        if (result.isSuccess) {
            do {
                val current = model.mutableState.value
                val updated = current.copy(phase = ProxyControlScreenPhase.NOT_CONNECTED)
            } while (!model.mutableState.compareAndSet(current, updated))
        }

        result.exceptionOrNull()?.let { throwable ->
            do {
                val current = model.mutableState.value
                val updated = current.copy(
                    phase = ProxyControlScreenPhase.ERROR,
                    errorText = throwable.message ?: "Unknown error"
                )
            } while (!model.mutableState.compareAndSet(current, updated))
        }
    }
}
