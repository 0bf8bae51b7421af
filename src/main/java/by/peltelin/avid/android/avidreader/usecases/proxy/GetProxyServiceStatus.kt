/*
 * Tracks the proxy foreground service's status as a state flow fed by broadcasts. On construction
 * it sends the service a status request intent and registers a receiver for status broadcasts.
 * Each broadcast maps its status string to a ProxyStatus, falling back to UNKNOWN. invoke hands
 * out this same flow, so collectors see the latest status and any later changes.
 */
package by.peltelin.avid.android.avidreader.usecases.proxy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService
import by.peltelin.avid.android.avidreader.proxy.ProxyServiceAction
import by.peltelin.avid.android.avidreader.proxy.ProxyStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class GetProxyServiceStatus @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context,
) {

    /**
     * Holds UNKNOWN until the first broadcast arrives; as a StateFlow it does not re-emit a value
     * equal to the current one.
     */
    private val statusFlow: MutableStateFlow<ProxyStatus> = MutableStateFlow(ProxyStatus.UNKNOWN)

    init {
        startServiceStatusTracking()
    }

    suspend operator fun invoke(): Result<Flow<ProxyStatus>> = withContext(dispatcher) {
        return@withContext try {
            Result.success(statusFlow)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun startServiceStatusTracking() {
        val intent = Intent(context, ProxyForegroundService::class.java).apply {
            action = ProxyServiceAction.STATUS
        }
        context.startService(intent)
        val statusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A name that matches no ProxyStatus makes valueOf throw, and runCatching turns
                // that into UNKNOWN; a null intent or missing extra also yields UNKNOWN.
                intent?.getStringExtra(ProxyServiceAction.SERVICE_STATUS)?.let {
                    statusFlow.value = runCatching { ProxyStatus.valueOf(it) }.getOrDefault(ProxyStatus.UNKNOWN)
                } ?: let {
                    statusFlow.value = ProxyStatus.UNKNOWN
                }

            }
        }
        val statusIntentFilter = IntentFilter(ProxyServiceAction.SERVICE_STATUS)
        context.registerReceiver(
            statusReceiver,
            statusIntentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }
}
