package by.peltelin.avid.android.avidreader.features.sign.info

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.SignTaskParams
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The info step of the sign flow without a PIN field (the first commit holds its generated factory
 * only): it shows the request and the document to sign, and the sign button leads to the PINs, by
 * fingerprint when the stored card keeps both PINs under biometry, else to the PIN1 keypad.
 */
class SignInfoViewModel(
    private val getSignSessionParamBySessionId: GetSignSessionParamBySessionId,
    private val loadPin1EncodedOrNull: LoadPin1EncodedOrNull,
    private val loadPin2EncodedOrNull: LoadPin2EncodedOrNull,
    private val getCurrentStoredCard: GetCurrentStoredCard,
    private val localizeErrorMessage: LocalizeErrorMessage,
    private val cancelSignUseCase: CancelSignUseCase,
    private val res: Resources,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * While this is null, all navigation calls do nothing.
     */
    var navActions: SignNavActions? = null

    private val sessionId: String = savedStateHandle.get<String>("SESSION_ID")!!

    private val _uiState = MutableStateFlow(SignInfoUiState())
    val uiState: StateFlow<SignInfoUiState> = _uiState.asStateFlow()

    fun onLaunchScreen() {
        val sessionParamsResult = getSignSessionParamBySessionId(sessionId)
        sessionParamsResult.onSuccess { params ->
            val sessionParams = params as SignTaskParams
            val unknown = res.getString(R.string.sign_info_screen_details_unknown_short)
            _uiState.update {
                it.copy(
                    requestFrom = sessionParams.app.ifBlank { unknown },
                    operation = sessionParams.op.ifBlank { unknown },
                    operationId = sessionParams.opAcr?.takeIf { alias -> alias.isNotBlank() },
                    signedFileUrl = sessionParams.sign.reqs.firstOrNull()?.data_url,
                    signedFileDescr = sessionParams.sign.reqs.firstOrNull()?.descr,
                )
            }
        }
        sessionParamsResult.exceptionOrNull()?.let { error ->
            Logging.logException(error, "Error during sign session start.", "SignInfoViewModel, getSignSessionParamBySessionId()",
                mapOf("sessionId" to sessionId))
            viewModelScope.launch { navActions?.navigateErrorScreen(localizeErrorMessage(error) ?: "Unknown Error", sessionId) }
        }
    }

    fun handleCancel() {
        cancelSignUseCase(sessionId)
        navActions?.closeSignFeature()
    }

    fun handleSignButton() {
        viewModelScope.launch {
            val cardStored = getCurrentStoredCard().getOrNull() != null
            val pinsUnderBiometry = loadPin1EncodedOrNull().getOrNull() != null && loadPin2EncodedOrNull().getOrNull() != null
            if (cardStored && pinsUnderBiometry) {
                navActions?.navigateBiometricScreen(sessionId)
            } else {
                navActions?.navigatePin1InputScreen(sessionId)
            }
        }
    }
}
