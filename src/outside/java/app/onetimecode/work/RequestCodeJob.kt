package app.onetimecode.work

import androidx.lifecycle.viewModelScope
import app.shared.startCoroutine
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel

internal suspend fun OneTimeCodeMainViewModel.requestCodeJob(
    sessionId: String,
    timeoutMillis: Long,
) {
    timerRepository.request(sessionId, timeoutMillis).apply {
        onSuccess {
            val codeId = it.sessionID
            // Any null along this chain throws; the backend address is submitted as the code
            // value.
            val codeValue = it.protoData!!.backend!!.address!!
            // timerJob is replaced by the submit job.
            viewModelScope.startCoroutine {
                submitCode(codeId, codeValue)
            }.also { job -> timerJob = job }
        }
        onFailure {
            resetToError()
        }
    }
}
