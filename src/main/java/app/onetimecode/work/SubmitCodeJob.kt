/*
 * Fetches the task for the session and address and finishes the one-time-code feature with the
 * returned URL.
 */
package app.onetimecode.work

import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel

internal suspend fun OneTimeCodeMainViewModel.submitCode(
    codeId: String,
    codeValue: String,
) {
    retrieveTaskByOneTimeCodeSession(session = codeId, address = codeValue).apply {
        onSuccess { url ->
            if (url != null && navActions?.let { it.finishOneTimeCodeFeatureWithResult(url) } != null) return
            resetToError()
        }
        onFailure {
            resetToError()
        }
    }
}
