/*
 * Drives the card-interaction step of authentication for one session, whose id comes from saved
 * state. UI state is kept in a mutable flow and exposed read-only. onLaunchScreen restarts the
 * reset coroutine. authenticate moves the phase from SUCCESS to MICRO_LOADING, fetches the return
 * URI for the session and then either closes the feature or opens the error screen. Navigation
 * goes through navActions, so nothing navigates until it is set.
 */
package by.peltelin.avid.android.avidreader.features.auth.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.card.ResetInteractionStateAction
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.auth.AuthWithCardUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthUsedBrowserBySessionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthCardInteractViewModel(
    val resources: Resources,
    val authWithCardUseCase: AuthWithCardUseCase,
    val getAuthReturnUriUseCase: GetAuthReturnUriUseCase,
    val getAuthUsedBrowserBySessionId: GetAuthUsedBrowserBySessionId,
    val pureCardController: PureCardController,
    val localizeErrorMessage: LocalizeErrorMessage,
    val cancelAuthUseCase: CancelAuthUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cardInteractUiStateFlow: MutableStateFlow<AuthCardInteractUiState> = MutableStateFlow(AuthCardInteractUiState())
    val uiState = cardInteractUiStateFlow.asStateFlow()
    /**
     * Construction throws NullPointerException when the SESSION_ID argument is missing.
     */
    val sessionId = savedStateHandle.get<String>("SESSION_ID")!!
    var navActions: AuthNavActions? = null

    private var launchJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    fun onLaunchScreen() {
        launchJob?.cancel()
        // Cancelling first keeps a single reset coroutine when the screen launches again; the cast
        // to the suspend block type is what the suppression covers.
        launchJob = viewModelScope.launch(block = ResetInteractionStateAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The card answered the terminal: the success state shows for two seconds, then the return URI is loaded and the
     * feature closes into it with the browser that opened the link.
     */
    suspend fun authenticate(redirectUrl: String) {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = AuthCardInteractUiState.Phase.SUCCESS,
                progress = 1f,
                errorText = null
            )
        }
        // The success state shows for two seconds before the return URI is loaded.
        delay(2000)
        // MICRO_LOADING covers the wait while the return URI is fetched.
        cardInteractUiStateFlow.update { it.copy(interactionPhase = AuthCardInteractUiState.Phase.MICRO_LOADING) }
        // The use case returns a Result, so exactly one of the two handlers below runs.
        val returnUri = getAuthReturnUriUseCase(redirectUrl, sessionId)
        returnUri.onSuccess { navActions?.closeAuthFeature(it, getAuthUsedBrowserBySessionId(sessionId)) }
        // When the error cannot be localized and null comes back, the text "Unknown Error" is
        // shown; the error screen also receives the session id.
        returnUri.onFailure { viewModelScope.launch { navActions?.navigateErrorScreen(localizeErrorMessage(it) ?: "Unknown Error", sessionId) } }
    }

    /**
     * The session is cancelled on the server even when no navigator is set.
     */
    fun handleCancel() {
        cancelAuthUseCase(sessionId)
        navActions?.closeAuthFeature()
    }
}
