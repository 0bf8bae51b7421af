/*
 * Starts downloading the file at path as a one-item list and suspends until the continuation
 * handed to the callback is resumed.
 */
package terminal

import app.navigation.SwitchLambda
import kotlin.coroutines.suspendCoroutine

internal suspend fun CrlLoadJob(manager: CrlManager, path: String) {
    val downloadUrl = path
    val urls = listOf(downloadUrl)
    val crlUrls = CrlManager.crlUrls
    suspendCoroutine { continuation ->
        val onComplete = SwitchLambda(23, continuation)
        manager.downloadFiles(urls, onComplete)
    }
}
