/*
 * Cancels a terminal signing session in the background and only logs the outcome, so the caller
 * gets neither a result nor an error.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import android.util.Log
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelSignUseCase @Inject constructor(
    private val terminalClient: PureTerminalClient
) {

    operator fun invoke(sessionId: String) {
        // A new scope is made on each call and never kept, so the caller cannot cancel or await
        // the launched job.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            terminalClient.cancelSession(sessionId,
                onSuccess = {
                    Log.d(TAG, "session $sessionId deleted")
                },
                onError = { cancelFailure ->
                    Log.e(TAG, "session $sessionId delete failed", cancelFailure)
                })
        }
    }

    companion object {
        /**
         * The same tag labels both the success and the failure log lines.
         */
        internal var TAG = CancelSignUseCase::class.java.simpleName
    }
}
