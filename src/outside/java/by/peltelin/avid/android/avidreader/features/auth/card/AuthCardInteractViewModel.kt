package by.peltelin.avid.android.avidreader.features.auth.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.AuthRequestUseCase
import app.auth.AuthReturnUriUseCase
import app.auth.AuthSessionHolderAccess
import app.auth.SessionManager
import app.auth.card.AuthCardInteractUiState
import app.auth.card.InteractionPhase
import app.auth.navigation.AuthNavigator
import app.addcard.nfc.PureCardController
import app.interact.CardInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AuthCardInteractViewModel(
    private val application: Resources,
    private val cardReader: AuthRequestUseCase,
    private val sessionRepository: AuthReturnUriUseCase,
    private val authService: AuthSessionHolderAccess,
    private val pureCardController: PureCardController,
    private val cardInteractor: CardInteractor,
    private val sessionManager: SessionManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val cardInteractUiStateFlow: MutableStateFlow<AuthCardInteractUiState> = MutableStateFlow(AuthCardInteractUiState())
    val uiState = cardInteractUiStateFlow.asStateFlow()
    /**
     * SESSION_ID must be in the saved state, or construction throws NullPointerException.
     */
    val sessionId = savedStateHandle.get<String>("SESSION_ID")!!
    var callback: AuthNavigator? = null

    suspend fun authenticate(code: String, state: String) {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = InteractionPhase.SUCCESS,
                jobProgress = 1f,
                errorMessage = null
            )
        }
        // The success state shows for two seconds before the code and state are handed back.
        delay(2000)
        callback?.onCloseAuthFeature?.invoke(code, state)
    }

    /**
     * The session is deleted even when no callback is set; the callback then gets nulls to mark
     * the cancellation.
     */
    fun cancelAuth() {
        sessionManager.deleteSession(sessionId)
        callback?.onCloseAuthFeature?.invoke(null, null)
    }
}
