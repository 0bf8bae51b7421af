/*
 * Starts a one-time code session and, on success, puts the code into state as LOADED and sets the
 * countdown to the code's lifetime. It then launches the countdown ticker and the watcher for the
 * session's result side by side. A failed start resets the screen to the error state.
 */
package app.onetimecode.work

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainPhase
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun OneTimeCodeMainViewModel.loadTimedCode() {
    startOneTimeCodeSession().apply {
        onSuccess {
            mutableState.update { current ->
                current.copy(phase = OneTimeCodeMainPhase.LOADED, code = it.code)
            }
            val expiredMillis = it.codeExpired!!.time
            val startedMillis = it.codeCreated!!.time
            // The lifetime is truncated to whole seconds: a creation-to-expiry span of 90500 ms
            // gives 90.
            counter = ((expiredMillis - startedMillis) / 1000).toInt()
            timerJob = viewModelScope.launch { countdownTicker() }
            timerJob = viewModelScope.launch {
                // The watcher waits for the same span as the countdown, counted in milliseconds.
                requestCodeJob(
                    sessionId = it.sessionID,
                    timeoutMillis = expiredMillis - startedMillis
                )
            }
        }
        onFailure {
            resetToError()
        }
    }
}
