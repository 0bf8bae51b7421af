/*
 * Polls every 5 seconds until the named CRL has a status, loading it whenever downloader returns
 * true.
 */
package terminal

import kotlinx.coroutines.delay

    internal suspend fun CrlPollLoop(task: CrlLoader) {
        var currentCounter = 0
        while (true) {
            val currentCrl = task.onStatus(task.crlName)
            if (currentCrl != null) break
            val isOnline = task.downloader()
            if (isOnline) {
                currentCounter++
                task.store.load(task.crlName)
                val recheckCrl = task.onStatus(task.crlName)
                if (recheckCrl != null) break
            }
            // After 15 rounds where downloader returned true, listener gets false once and is
            // cleared, so no true follows.
            if (currentCounter == 15) {
                task.listener?.invoke(false)
                task.listener = null
            }
            delay(5000)
        }
        task.listener?.invoke(true)
    }
