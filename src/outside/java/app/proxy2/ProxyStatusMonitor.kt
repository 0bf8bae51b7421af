/*
 * Tracks the proxy service state in a MutableStateFlow that starts at UNKNOWN. Construction sends
 * the service a STATUS start intent and registers a MultiBroadcastReceiver, given this monitor,
 * for SERVICE_STATUS broadcasts. awaitStatus then hands out that same flow wrapped in a Result.
 */
package app.proxy2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.compat.ReceiverRegistrar
import app.proxy.ProxyState
import app.receiver.MultiBroadcastReceiver
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ProxyStatusMonitor(
    val ioDispatcher: CoroutineDispatcher,
    context: Context
) {

    val status = MutableStateFlow(ProxyState.UNKNOWN)

    init {
        // Ask the running service to report its current status
        Intent(context, ProxyForegroundService::class.java).apply {
            action = "by.eid.proxy.STATUS"

            // startService runs inside apply after the action is set, so the intent carries the
            // STATUS action.
            context.startService(this)
        }

        ReceiverRegistrar.register(
            context,
            MultiBroadcastReceiver(3, this),
            IntentFilter("by.eid.proxy.SERVICE_STATUS")
        )
    }

    /**
     * The live state flow is returned, so collectors also see later values, not only a snapshot.
     */
    suspend fun awaitStatus(): Result<Flow<ProxyState>> = withContext(ioDispatcher) {
        runCatching { status }
    }
}
