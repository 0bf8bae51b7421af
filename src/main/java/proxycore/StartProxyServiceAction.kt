package proxycore

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService
import by.peltelin.avid.android.avidreader.proxy.ProxyStatus
import kotlinx.coroutines.CoroutineScope

/**
 * The RUN body of ProxyForegroundService: enables the proxy engine (INITIALIZING, then INITIALIZED or ERROR) and then
 * starts its HTTP proxy (STARTING, then STARTED or ERROR), reporting each status.
 */
class StartProxyServiceAction(private val service: ProxyForegroundService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.notifyProxyStatus(ProxyStatus.INITIALIZING)
        if (service.proxy.initialize().isFailure) {
            service.notifyProxyStatus(ProxyStatus.ERROR)
            return
        }
        service.notifyProxyStatus(ProxyStatus.INITIALIZED)
        service.notifyProxyStatus(ProxyStatus.STARTING)
        val started = service.proxy.startHTTPProxy()
        service.notifyProxyStatus(if (started.isSuccess) ProxyStatus.STARTED else ProxyStatus.ERROR)
    }
}
