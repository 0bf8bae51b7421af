/*
 * Waits up to the given timeout for the session's task result. On success it takes the address
 * from the result's nested backend data and submits it with the session ID in a new coroutine,
 * which is kept as timerJob.
 */
package app.onetimecode.work

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeExpiredException
import kotlinx.coroutines.launch

internal suspend fun OneTimeCodeMainViewModel.requestCodeJob(
    sessionId: String,
    timeoutMillis: Long,
) {
    watchForOneTimeCodeTaskResult(sessionId, timeoutMillis).apply {
        onSuccess {
            val codeId = it.sessionID
            // Each nested level must be present; a missing one throws here.
            val codeValue = it.protoData!!.backend!!.address!!
            viewModelScope.launch {
                submitCode(codeId, codeValue)
            }.also { job -> timerJob = job }
        }
        // The countdown shows that the code's time is over; any other failure is an error.
        onFailure {
            if (it !is OneTimeCodeExpiredException) resetToError()
        }
    }
}
