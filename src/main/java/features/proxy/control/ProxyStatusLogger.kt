package features.proxy.control

import android.util.Log
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlScreenPhase
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel
import by.peltelin.avid.android.avidreader.proxy.ProxyStatus
import kotlinx.coroutines.flow.update

class ProxyStatusLogger(
    val model: ProxyControlViewModel
) {
    suspend fun run() {
        // A failed status lookup ends run quietly; nothing is logged or collected.
        val status = model.getProxyServiceStatus().getOrNull() ?: return

        Log.d("ProxyControlViewModel", "!!! status: $status")

        status.collect { s ->
            // Setup ends and STOPPED are not connected, the steps between are in progress, STARTED is connected,
            // ERROR and UNKNOWN are errors.
            val phase = when (s) {
                ProxyStatus.NOT_INITIALIZED, ProxyStatus.INITIALIZED, ProxyStatus.STOPPED -> ProxyControlScreenPhase.NOT_CONNECTED
                ProxyStatus.INITIALIZING, ProxyStatus.STARTING, ProxyStatus.STOPPING -> ProxyControlScreenPhase.PROGRESS
                ProxyStatus.STARTED -> ProxyControlScreenPhase.CONNECTED
                ProxyStatus.ERROR, ProxyStatus.UNKNOWN -> ProxyControlScreenPhase.ERROR
            }
            model.mutableState.update { it.copy(phase = phase) }
            // STARTED or STOPPED opens the return link of the task URL, each time (it is not cleared).
            if (s == ProxyStatus.STARTED || s == ProxyStatus.STOPPED) {
                model.goToDeepLink(model.proxyAddress)
            }
        }
    }
}
