package proxycore

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService
import kotlinx.coroutines.CoroutineScope

/** The teardown of ProxyForegroundService.onDestroy: closes the HTTP proxy. */
class DestroyProxyServiceAction(private val service: ProxyForegroundService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.proxy.closeHTTPProxy()
    }
}
