/*
 * Runs the PIN1 entry step of an authentication session. It reads the session id and the outcome
 * flags of a previous attempt from saved state, then shows the requesting app and operation.
 * Unless that attempt failed, it prefills PIN1 from biometric-protected private storage or, if
 * nothing is stored there, from the PIN1 cache. When the user confirms, it records which source
 * the submitted value matches, passes PIN1 to the session and opens card interaction. The UI
 * observes AuthInfoUiState through uiState, and navigation only happens once navActions is set.
 */
package by.peltelin.avid.android.avidreader.features.auth.infowithpin1

import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Prefilled PIN values are kept beside the UI state so a later submit can tell whether the user
 * kept or replaced them.
 */
@HiltViewModel
class AuthInfoViewModel @Inject constructor(
    private val getAuthSessionParamBySessionId: GetAuthSessionParamBySessionId,
    private val localizeErrorMessage: LocalizeErrorMessage,
    private val cancelAuthUseCase: CancelAuthUseCase,
    private val isPin1InPrivateStorage: IsPin1InPrivateStorage,
    private val getPin1FromPrivateStorage: GetPin1FromPrivateStorage,
    private val getPin1FromCache: GetPin1FromCache,
    private val getPin1CachingEnabled: GetPin1CachingEnabled,
    private val setPin1ToAuthSession: SetPin1ToAuthSession,
    private val setSessionCheckIdCardSerialRule: SetSessionCheckIdCardSerialRule,
    private val biometricPromptHelper: BiometricPromptHelper,
    private val res: Resources,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * Every navigation goes through a safe call, so while this is null, cancel, submit and error
     * handling change the session but move to no screen.
     */
    var navActions: AuthNavActions? = null

    /**
     * Holds the cached PIN and its card serial, set only when a cache entry is loaded; the serial
     * is forwarded only if the submitted PIN still equals this value.
     */
    private var pin1FromCache: String? = null
    private var pin1FromCacheCardSerial: String? = null
    private var pin1FromPrivateStorage: String? = null

    /**
     * Construction throws if SESSION_ID is missing from the saved state.
     */
    private val sessionId = savedStateHandle.get<String>("SESSION_ID")!!

    private val showWrongPin1 = savedStateHandle.get<Boolean>("WRONG_PIN1") ?: false
    /**
     * With WRONG_PIN1 set but no PIN1_ATTEMPTS value, this defaults to 0, which selects the
     * blocked message.
     */
    private val pin1AttemptsRemain = savedStateHandle.get<Int>("PIN1_ATTEMPTS") ?: 0

    private val showWrongCardError = savedStateHandle.get<Boolean>("WRONG_CARD") ?: false

    private val _uiState = MutableStateFlow(AuthInfoUiState())
    var uiState: StateFlow<AuthInfoUiState> = _uiState.asStateFlow()

    // Failed biometric matches tolerated before falling back to manual PIN entry
    private var biometricAttemptsRemain = 2

    /**
     * A failed parameter lookup is logged and opens the error screen, but the error message and
     * prefill steps below still run.
     */
    fun onLaunchScreen() {
        val paramResult = getAuthSessionParamBySessionId(sessionId)
        if (paramResult.isSuccess) {
            val param = paramResult.getOrThrow()
            _uiState.update {
                it.copy(
                    requestFrom = param?.app ?: "n/a",
                    operationId = param?.op ?: "n/a"
                )
            }
        }
        paramResult.onFailure { paramError ->
            Logging.logException(
                paramError, "Failed to get auth session params",
                "AuthInfoViewModel.onLaunchScreen(), getAuthSessionParamBySessionId()",
                mapOf(
                    "sessionId" to sessionId
                )
            )
            showGenericErrorScreen(paramError)
        }

        _uiState.update {
            it.copy(
                pin1ErrorMessage = getPin1ErrorMessage()
            )
        }

        // After a wrong PIN or wrong card, no prefill is attempted, so the user must type PIN1 by
        // hand.
        if (!pin1ManualOnly()) {
            viewModelScope.launch {
                // Private storage takes precedence: the cache is consulted only when no PIN1 is
                // stored there.
                if (isPin1InPrivateStorage()) {
                    fillPin1FromPrivateStorageWithBiometry()
                } else {
                    fillPin1FromCache()
                }
            }
        }
    }

    fun handleCancel() {
        cancelAuthUseCase(sessionId)
        navActions?.closeAuthFeature()
    }

    /**
     * For example, if the cache filled "1234" and the user submits "1234", the manual flag is
     * false and the cached card serial is sent. Editing the value to "1235" matches neither
     * source, so the manual flag is true and the serial is null.
     */
    fun handleAuthButton() {
        val pin1Input = uiState.value.pin1Value
        val isFromCache = pin1Input == pin1FromCache
        val isFromPrivateStorage = pin1Input == pin1FromPrivateStorage
        // The card serial check rule is set from whether the value came from private storage.
        setSessionCheckIdCardSerialRule(sessionId, isFromPrivateStorage)
        setPin1ToAuthSession(
            pin1Input, sessionId,
            !isFromCache && !isFromPrivateStorage,
            if (isFromCache) pin1FromCacheCardSerial else null
        )
        showCardInteractionScreen()
    }

    fun handlePin1Input(newPin: String) {
        _uiState.update {
            it.copy(pin1Value = newPin)
        }
    }

    fun handlePin1VisibilityButton() {
        _uiState.update {
            it.copy(pin1Visible = !_uiState.value.pin1Visible)
        }
    }

    private fun showCardInteractionScreen() = viewModelScope.launch {
        navActions?.navigateCardInteractScreen(sessionId)
    }

    private fun showGenericErrorScreen(error: Throwable) = viewModelScope.launch {
        val errorMessage = localizeErrorMessage(error)
        navActions?.navigateErrorScreen(errorMessage ?: "Unknown Error", sessionId)
    }

    /**
     * A wrong PIN outranks a wrong card. With 3 attempts left the wrong-PIN text gets "3", while 1
     * or 0 attempts selects the blocked text.
     */
    private fun getPin1ErrorMessage(): String? {
        return if (showWrongPin1) {
            if (pin1AttemptsRemain <= 1) res.getString(R.string.pin1_input_error_blocked)
            else res.getString(R.string.pin1_input_error_wrong_pin, pin1AttemptsRemain.toString())
        } else if (showWrongCardError) {
            res.getString(R.string.pin1_input_error_wrong_card)
        } else {
            null
        }
    }

    private fun pin1ManualOnly() = showWrongPin1 || showWrongCardError

    /**
     * Does nothing when caching is disabled or the cache is empty, leaving any typed value
     * untouched.
     */
    private fun fillPin1FromCache() = viewModelScope.launch {
        if (!getPin1CachingEnabled()) return@launch

        val pin1 = getPin1FromCache()
        if (pin1 != null) {
            pin1FromCache = pin1.pinValue
            pin1FromCacheCardSerial = pin1.cardSerial
            _uiState.update {
                it.copy(pin1Value = pin1.pinValue)
            }
        }
    }

    private fun fillPin1FromPrivateStorageWithBiometry() {
        // All three callbacks are assigned before the prompt is shown, so none of its events is
        // missed.
        biometricPromptHelper.onAuthSuccess = { result ->
            biometricPromptHelper.closeBiometricPrompt()
            processSuccessFingerprint(result)
        }
        // Starting from 2, the first failed match leaves the prompt open with 1 attempt left. The
        // second failure reaches 0, closes the prompt and shows the failure message.
        biometricPromptHelper.onAuthFailed = {
            biometricAttemptsRemain--
            if (biometricAttemptsRemain <= 0) {
                biometricPromptHelper.closeBiometricPrompt()
                processFailedFingerprint()
            }
        }
        // Any error reported by the helper shows the failure message; the prompt is not closed
        // from here.
        biometricPromptHelper.onAuthError = { errorCode, errorString ->
            processFailedFingerprint()
        }
        biometricPromptHelper.showBiometricPrompt(
            subtitle = res.getString(R.string.pin1_input_biometry_request_description)
        )
    }

    /**
     * The authentication result is not read here; success only permits loading PIN1 from private
     * storage, and a null load shows a storage error instead.
     */
    private fun processSuccessFingerprint(result: BiometricPrompt.AuthenticationResult) = viewModelScope.launch {
        val pin1 = getPin1FromPrivateStorage()
        if (pin1 != null) {
            pin1FromPrivateStorage = pin1
            _uiState.update {
                it.copy(pin1Value = pin1)
            }
        } else {
            _uiState.update {
                it.copy(
                    pin1ErrorMessage = res.getString(R.string.pin1_input_error_failed_load_pin1_from_storage)
                )
            }
        }
    }

    private fun processFailedFingerprint() {
        _uiState.update {
            it.copy(
                pin1ErrorMessage = res.getString(R.string.pin1_input_error_biometric_auth_failed)
            )
        }
    }
}
