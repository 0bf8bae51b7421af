package features.proxy.control

import android.util.Log
import app.proxy.bridge.DispatchCollector
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel

class ProxyStatusLogger(
    val model: ProxyControlViewModel
) {
    suspend fun run() {
        // A failed status lookup ends run quietly; nothing is logged or collected.
        val status = model.disconnectUseCase.awaitStatus().getOrNull() ?: return

        Log.d("ProxyControlViewModel", "!!! status: $status")

        status.collect(DispatchCollector(6, model))
    }
}
