/*
 * Switches to the injected dispatcher and runs an empty runCatching block, so run completes with a
 * successful Result.
 */
package app.proxy2

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StartProxyUseCase(
    val ioDispatcher: CoroutineDispatcher,
    val context: Context
) {


    suspend fun run(): Result<Unit> = withContext(ioDispatcher) {
        runCatching { }
    }
}
