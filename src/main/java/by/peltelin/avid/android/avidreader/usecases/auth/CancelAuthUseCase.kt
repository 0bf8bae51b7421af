/*
 * Cancels a terminal auth session in the background; the outcome is only logged, so callers get no
 * result or error back.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import android.util.Log
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelAuthUseCase @Inject constructor(
    private val terminalClient: PureTerminalClient,
) {
    companion object {
        private var TAG = CancelAuthUseCase::class.java.simpleName
    }

    operator fun invoke(sessionId: String) {
        // A new scope is created on every call and is never cancelled, so invoke returns before
        // cancelSession runs and the request outlives the caller.
        CoroutineScope(Dispatchers.IO).launch {
            terminalClient.cancelSession(sessionId,
                onSuccess = {
                    Log.d(TAG, "session $sessionId deleted")
                },
                onError = { throwable: Throwable ->
                    Log.e(TAG, "session $sessionId delete failed", throwable)
                }
            )
        }
    }
}
