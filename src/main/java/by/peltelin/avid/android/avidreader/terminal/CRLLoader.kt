/*
 * Polls a cache timestamp lookup for one CRL. While the CRL is missing and the app is in the
 * foreground, it asks requestForUpdate for it. start stores a result callback and launches the
 * lazy polling job. The callback gets false after 15 foreground requests fail, or true once the
 * CRL is cached, but not both.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CRLLoader(
    val crlName: String,
    val isAppForeground: () -> Boolean,
    val getCacheLastModifyingTime: (crlName: String) -> Long?,
    val requestForUpdate: suspend (crlName: String) -> Unit
) {

    /**
     * Set to null after a false report, so the true at the end of the job is not delivered.
     */
    private var onInitCompleteCallback: ((success: Boolean) -> Unit)? = null

    private fun isMissing(): Boolean {
        // A null timestamp means no cached file.
        return getCacheLastModifyingTime(crlName) == null
    }

    fun start(onInitComplete: ((success: Boolean) -> Unit)) {
        onInitCompleteCallback = onInitComplete

        // A lazy job launches only on its first start call; later calls just replace the callback.
        updateSchedulerJob.start()
    }

    // Polls until the CRL is cached, requesting an update whenever the app is in the foreground
    private val updateSchedulerJob: Job = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.LAZY) {
        var loadingAttempts = 0

        while (isMissing()) {
            if (isAppForeground()) {
                // Only foreground requests are counted; background iterations just wait.
                loadingAttempts++
                requestForUpdate(crlName)
                if (!isMissing())
                    break
            }

            // Fires after the 15th failed foreground request; polling then continues every 5
            // seconds until the CRL appears.
            if (loadingAttempts == MISSING_CRL_LOADING_ATTEMPTS) {
                onInitCompleteCallback?.invoke(false)
                onInitCompleteCallback = null
            }

            delay(MISSING_CACHE_CHECK_PERIOD_MILLIS)
        }

        onInitCompleteCallback?.invoke(true)
    }

    private companion object {
        const val TAG = "CRLLoader"

        const val MISSING_CRL_LOADING_ATTEMPTS = 15
        const val MISSING_CACHE_CHECK_PERIOD_MILLIS = 5000L

    }
}
