package app.sign

import android.net.Uri
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel
import by.peltelin.avid.android.avidreader.logging.Logging

/**
 * The body of SignPreloaderViewModel.onLaunchScreen: the terminal opens the sign session of the task
 * URL; its id leads to the info screen, a failure to the error screen with the cause.
 */
class SignPreloadJob(
    private val model: SignPreloaderViewModel,
    private val taskUrl: String,
) {
    suspend operator fun invoke() {
        val uri = Uri.parse(taskUrl)
        // The id of the link, kept for a cancel before the server answers.
        model.sessionId = model.getSignSessionIdFromUrlUseCase(uri) ?: ""
        val result = model.startNewSignSessionUseCase(uri)
        result.onSuccess { id ->
            model.sessionId = id
            model.navActions?.navigateInfoScreen(id)
        }
        result.onFailure { error ->
            Logging.logException(error, "Error during sign session start.", "SignPreloaderViewModel, startNewSignSessionUseCase()",
                mapOf("taskUrl" to taskUrl))
            model.navActions?.navigateErrorScreen(error.toString(), model.sessionId)
        }
    }
}
