/*
 * Asks ProxyForegroundService to start its proxy by sending it an intent with the RUN action,
 * posted from the injected IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.proxy

import android.content.Context
import android.content.Intent
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService
import by.peltelin.avid.android.avidreader.proxy.ProxyServiceAction
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StartProxyService @Inject constructor(
        @IoDispatcher private val dispatcher: CoroutineDispatcher,
        @ApplicationContext private val context: Context
) {
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcher) {
        val serviceIntent = Intent(context, ProxyForegroundService::class.java)
        serviceIntent.action = ProxyServiceAction.RUN
        // startService only delivers the intent, so success means the request was sent, not that
        // the proxy is running.
        context.startService(serviceIntent)
        // An exception thrown by startService leaves withContext as an exception rather than as a
        // failure Result.
        return@withContext Result.success(Unit)
    }
}
