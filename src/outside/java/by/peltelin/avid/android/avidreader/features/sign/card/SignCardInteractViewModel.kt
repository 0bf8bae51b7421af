package by.peltelin.avid.android.avidreader.features.sign.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.addcard.nfc.PureCardController
import app.card.flow.SessionFlagUpdater
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.sign2.SignNavigator
import app.card.CardSessionHandler
import app.card.SignDataSetter
import app.card.SignLabelSetter
import app.card.SignReturnUriResolver
import app.card.SignSessionWriter
import app.card.TerminalSessionLauncher
import app.sign.InteractionPhase
import app.sign.SignCardInteractUiState

class SignCardInteractViewModel(
    private val resources: Resources,
    private val cardRepository: CardSessionHandler,
    private val signInteractor: SignReturnUriResolver,
    private val pureCardController: PureCardController,
    private val cardSession: SessionFlagUpdater,
    private val cardStateSource: SignDataSetter,
    private val cardEvents: SignLabelSetter,
    private val cardActions: SignSessionWriter,
    private val sessionCanceller: TerminalSessionLauncher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val stateFlow = MutableStateFlow(SignCardInteractUiState())
    val stateHolder = stateFlow.asStateFlow()

    /**
     * The session id must be saved under "SESSION_ID"; if it is missing, creating this view model
     * throws a NullPointerException.
     */
    private val sessionId = savedStateHandle.get<String>("SESSION_ID")!!

    /**
     * This is set from outside. While it is null, completing or cancelling closes nothing.
     */
    var signDialog: SignNavigator? = null

    /**
     * The SUCCESS state is shown at full progress for 2 seconds before the dialog is closed with
     * the signature and return URL.
     */
    private suspend fun completeSign(signature: String?, returnUrl: String?) {
        stateFlow.update {
            it.copy(
                interactionPhase = InteractionPhase.SUCCESS,
                progress = 1f,
                errorMessage = null
            )
        }
        delay(2000)
        signDialog?.closeCallback(signature, returnUrl)
    }


    /**
     * This starts the cancel on the terminal session first, then closes the dialog with no
     * signature and no return URL.
     */
    fun cancelSigning() {
        sessionCanceller.startSession(sessionId)
        signDialog?.closeCallback(null, null)
    }

}
