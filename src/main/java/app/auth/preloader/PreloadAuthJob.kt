package app.auth.preloader

import android.net.Uri
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The preload that PreloadAuthCoroutine starts: the session of the task URL is started at its terminal; its id is kept
 * for a cancel, the started session opens the info screen and a failure the error screen.
 */
class PreloadAuthJob(
    private val viewModel: AuthPreloaderViewModel,
    private val url: String,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val uri = Uri.parse(url)
        viewModel.pendingSessionId = viewModel.getAuthSessionIdFromUrlUseCase(uri) ?: ""
        val result = viewModel.startNewAuthSessionUseCase(uri)
        val next = result.fold(
            { sessionId -> OpenAuthPageCoroutine(viewModel, sessionId, null) },
            { error -> ShowPreloadErrorCoroutine(viewModel, error, null) }
        )
        viewModel.viewModelScope.launch(block = next as suspend CoroutineScope.() -> Unit)
    }
}
