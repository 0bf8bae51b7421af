package by.peltelin.avid.android.avidreader.features.sign.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sign.SignCardStartJob
import app.sign.SignCardSubmitJob
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignUsedBrowserBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SignWithCardUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractUiState.Phase as InteractionPhase

class SignCardInteractViewModel(
    val resources: Resources,
    val signWithCardUseCase: SignWithCardUseCase,
    val getSignReturnUriUseCase: GetSignReturnUriUseCase,
    val pureCardController: PureCardController,
    val setSessionCheckIdCardSerialRule: SetSessionCheckIdCardSerialRule,
    val setPin1ToSignSession: SetPin1ToSignSession,
    val setPin2ToSignSession: SetPin2ToSignSession,
    val getSignUsedBrowserBySessionId: GetSignUsedBrowserBySessionId,
    private val sessionCanceller: CancelSignUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val stateFlow = MutableStateFlow(SignCardInteractUiState())
    val uiState = stateFlow.asStateFlow()

    /**
     * The session id must be saved under "SESSION_ID"; if it is missing, creating this view model
     * throws a NullPointerException.
     */
    val sessionId = savedStateHandle.get<String>("SESSION_ID")!!

    /**
     * This is set from outside. While it is null, completing or cancelling closes nothing.
     */
    var signDialog: SignNavActions? = null

    fun setNavActions(navActions: SignNavActions) {
        signDialog = navActions
    }

    private var launchJob: Job? = null

    /**
     * Resets the state, then follows the card's progress and signs with the card once it is held
     * to the phone.
     */
    fun onLaunchScreen() {
        launchJob?.cancel()
        launchJob = viewModelScope.launch {
            stateFlow.update { SignCardInteractUiState() }
            launch(Dispatchers.Default) { SignCardStartJob(this@SignCardInteractViewModel).invoke() }
            launch(Dispatchers.Default) { SignCardSubmitJob(this@SignCardInteractViewModel).invoke() }
        }
    }

    fun handleCancel() = cancelSigning()

    /**
     * The SUCCESS state is shown at full progress for 2 seconds before the flow is closed with
     * the return URL and the browser to return in.
     */
    suspend fun completeSign(returnUrl: String?, browserPackage: String?) {
        stateFlow.update {
            it.copy(
                interactionPhase = InteractionPhase.SUCCESS,
                progress = 1f,
                errorText = null
            )
        }
        delay(2000)
        signDialog?.closeSignFeature(returnUrl, browserPackage)
    }

    /**
     * This starts the cancel on the terminal session first, then closes the flow with no return
     * URL.
     */
    fun cancelSigning() {
        sessionCanceller(sessionId)
        signDialog?.closeSignFeature(null, null)
    }

    /** Wrong PIN1: PIN1 is asked again, with the tries left. */
    fun launchWrong1Pin(attempts: Int) = viewModelScope.launch {
        signDialog?.navigatePin1InputScreen(sessionId, wrongPin = true, attemptsRemain = attempts)
    }

    /** Wrong PIN2: PIN2 is asked again, with the tries left. */
    fun launchWrong2Pin(attempts: Int) = viewModelScope.launch {
        signDialog?.navigatePin2InputScreen(sessionId, wrongPin = true, attemptsRemain = attempts)
    }

    /** The PINs kept for another card: PIN1 is typed by hand for the card held. */
    fun launchPinMismatch() = viewModelScope.launch {
        signDialog?.navigatePin1InputScreen(sessionId, wrongCard = true)
    }

    fun launchCardReading() = viewModelScope.launch {
        signDialog?.navigateErrorScreen(resources.getString(R.string.error_reading_card_process_error), sessionId)
    }

    fun launchPinBlocked(pinKind: PinType) = viewModelScope.launch {
        val text = if (pinKind == PinType.PIN1) resources.getString(R.string.error_pin1_is_blocked)
        else resources.getString(R.string.error_pin2_is_blocked)
        signDialog?.navigateErrorScreen(text, sessionId)
    }

    fun launchError(error: Throwable) = viewModelScope.launch {
        signDialog?.navigateErrorScreen(error.message ?: "Unknown Error", sessionId)
    }
}
