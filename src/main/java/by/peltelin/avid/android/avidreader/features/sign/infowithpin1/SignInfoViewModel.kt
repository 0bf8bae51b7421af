/*
 * Runs the screen that shows who asked for a signature and collects PIN1, then sends the user on
 * to PIN2 entry, biometric PIN2 or card interaction. Session id and the flags from a failed
 * earlier attempt come from the saved state. onLaunchScreen fills the UI state from the sign
 * session and may prefill PIN1, either from private storage after a biometric prompt or from the
 * PIN1 cache. handleSignButton checks whether the entered PIN1 still equals a prefilled value,
 * writes PIN1 into the session, then picks the next screen. Navigation happens only once
 * navActions has been set.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1

import android.content.res.Resources

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.SignTaskParams
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.GetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SignInfoViewModel @Inject constructor(
    private val getSignSessionParamBySessionId: GetSignSessionParamBySessionId,
    private val isPin1InPrivateStorage: IsPin1InPrivateStorage,
    private val getPin1FromPrivateStorage: GetPin1FromPrivateStorage,
    private val isPin2InPrivateStorage: IsPin2InPrivateStorage,
    private val getPin2FromPrivateStorage: GetPin2FromPrivateStorage,
    private val setSessionCheckIdCardSerialRule: SetSessionCheckIdCardSerialRule,
    private val getSessionCheckIdCardSerialRule: GetSessionCheckIdCardSerialRule,
    private val localizeErrorMessage: LocalizeErrorMessage,
    private val cancelSignUseCase: CancelSignUseCase,
    private val setPin1ToSignSession: SetPin1ToSignSession,
    private val setPin2ToSignSession: SetPin2ToSignSession,
    private val getPin2FromSignSession: GetPin2FromSignSession,
    private val getPin1FromCache: GetPin1FromCache,

    private val biometricPromptHelper: BiometricPromptHelper,

    private val getPin1CachingEnabled: GetPin1CachingEnabled,

    private val res: Resources,

    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Every navigation call goes through a safe call, so while this is null no navigation happens,
     * but handleCancel still cancels the session.
     */
    var navActions: SignNavActions? = null

    /**
     * The session id is a required argument, and the !! throws while the view model is being built
     * if it is missing.
     */
    private val sessionId: String = savedStateHandle.get<String>("SESSION_ID")!!
    /**
     * Missing keys default to false or 0, which is the state of a first visit with no earlier
     * failure.
     */
    private val showWrongPin1: Boolean = savedStateHandle.get<Boolean>("WRONG_PIN") ?: false
    private val attemptsRemain: Int = savedStateHandle.get<Int>("PIN_ATTEMPTS") ?: 0
    private val showWrongCardError: Boolean = savedStateHandle.get<Boolean>("WRONG_CARD") ?: false

    private val _uiState = MutableStateFlow(SignInfoUiState())
    var uiState: StateFlow<SignInfoUiState> = _uiState.asStateFlow()

    /**
     * The cached PIN1 and its card serial are kept so that handleSignButton can tell whether the
     * user sent the cached value unchanged.
     */
    private var pin1FromCache: String? = null
    private var pin1FromCacheCardSerial: String? = null // card serial for pin1FromCache

    /**
     * This is kept for the same equality check in handleSignButton, which also turns on the
     * card-serial rule.
     */
    private var pin1FromPrivateStorage: String? = null

    /**
     * This counts the failed biometric matches that are still allowed before the prompt is closed.
     * It is never reset, so a second prompt in the same view model closes on its first failure.
     */
    private var biometricAttemptsRemain = 2

    fun onLaunchScreen() {

        val sessionParamsResult = getSignSessionParamBySessionId(sessionId)
        if (sessionParamsResult.isSuccess) {
            // The cast assumes the session holds SignTaskParams. Any other type throws here.
            val sessionParams = sessionParamsResult.getOrThrow() as SignTaskParams
            _uiState.update {
                // A blank app or op shows the short "unknown" text, and a blank opAcr becomes
                // null. Only the first sign request supplies the file URL and its description.
                it.copy(
                    requestFrom = if (sessionParams.app.isNotBlank()) sessionParams.app else
                        res.getString(R.string.sign_info_screen_details_unknown_short),
                    operation = if (sessionParams.op.isNotBlank()) sessionParams.op else
                        res.getString(R.string.sign_info_screen_details_unknown_short),
                    operationId = sessionParams.opAcr?.takeIf { alias -> alias.isNotBlank() },
                    signedFileUrl = sessionParams.sign.reqs.firstOrNull()?.data_url,
                    signedFileDescr = sessionParams.sign.reqs.firstOrNull()?.descr,
                    pin1Value = "",
                    pin1Visible = false,
                    pin1ErrorMessage = getPin1ErrorMessage(),
                )
            }
        }
        // On failure the error is logged and the error screen is opened, but the PIN1 prefill
        // below still runs.
        sessionParamsResult.exceptionOrNull()?.let { error ->
            Logging.logException(
                error,
                "Error during sign session start.",
                "SignInfoViewModel, getSignSessionParamBySessionId()",
                mapOf("sessionId" to sessionId),
            )
            showGenericErrorScreen(error)
        }

        // Prefill only happens on a clean attempt, because after a wrong PIN1 or a wrong card the
        // user must type PIN1. Stored PIN1 behind biometry takes priority over the cache.
        if (!pin1ManualOnly()) viewModelScope.launch {
            if (isPin1InPrivateStorage()) {
                fillPin1FromPrivateStorageWithBiometry()
            } else {
                tryFillPin1FromCache()
            }
        }
    }

    fun handleCancel() {
        cancelSignUseCase(sessionId)
        navActions?.closeSignFeature()
    }

    fun handleSignButton() {
        val pin1Input = uiState.value.pin1Value
        // Equality decides where the PIN came from. If the cache holds "1234" and the user edits
        // it to "1235", isPin1FromCache is false, so the PIN is marked for caching and no expected
        // card serial is sent.
        val isPin1FromCache = pin1Input == pin1FromCache
        val isPin1FromPrivateStorage = pin1Input == pin1FromPrivateStorage
        // Once the session has the card-serial rule, it keeps it, and a PIN1 taken from private
        // storage also turns it on.
        val useRegistration = isPin1FromPrivateStorage || getSessionCheckIdCardSerialRule(sessionId)
        setSessionCheckIdCardSerialRule(sessionId, useRegistration)
        setPin1ToSignSession(
            pin1 = pin1Input,
            sessionId = sessionId,
            shouldBeCached = !isPin1FromCache && !isPin1FromPrivateStorage,
            expectedCardSerial = if (isPin1FromCache) pin1FromCacheCardSerial else null
        )
        viewModelScope.launch {
            // processSuccessFingerprint may already have put a stored PIN2 into the session. In
            // that case the user goes straight to card interaction.
            if (getPin2FromSignSession(sessionId) == null) {
                // don't have PIN2 in sign session
                if (isPin2InPrivateStorage()) {
                    // After a wrong-card error the stored PIN2 is skipped and the user must type
                    // PIN2.
                    if (showWrongCardError.not()) {
                        showPin2BiometricScreen()
                    } else {
                        // wrong card at the sign time
                        showPin2InputScreen()
                    }
                } else {
                    // no saved PIN2, manual input only
                    showPin2InputScreen()
                }
            } else {
                // PIN2 already in sign session
                showCardInteractionScreen()
            }
        }
    }

    fun handlePin1Input(newPin: String) {
        _uiState.update { it.copy(pin1Value = newPin) }
    }

    fun handlePin1VisibilityButton() {
        _uiState.update { it.copy(pin1Visible = !_uiState.value.pin1Visible) }
    }

    private fun showGenericErrorScreen(error: Throwable) = viewModelScope.launch {
        val errorMsg = localizeErrorMessage(error)
        // If localization gives no message, a fixed fallback text is shown.
        navActions?.navigateErrorScreen(errorMsg ?: "Unknown Error", sessionId)
    }

    private fun showPin2InputScreen() = viewModelScope.launch {
        navActions?.navigatePin2InputScreen(sessionId)
    }

    private fun showPin2BiometricScreen() = viewModelScope.launch {
        navActions?.navigatePin2BiometricScreen(sessionId)
    }

    private fun showCardInteractionScreen() = viewModelScope.launch {
        navActions?.navigateCardInteractScreen(sessionId)
    }

    private fun tryFillPin1FromCache() = viewModelScope.launch {
        // When caching is turned off, the field stays empty and pin1FromCache stays null.
        if (getPin1CachingEnabled().not()) return@launch

        getPin1FromCache()?.also { pin1 ->
            pin1FromCache = pin1.pinValue
            pin1FromCacheCardSerial = pin1.cardSerial
            _uiState.update { it.copy(pin1Value = pin1.pinValue) }
        }
    }

    private fun fillPin1FromPrivateStorageWithBiometry() {
        // Assigning these handlers replaces any earlier ones, so prompt results are sent to this
        // view model.
        biometricPromptHelper.onAuthSuccess = {
            biometricPromptHelper.closeBiometricPrompt()
            processSuccessFingerprint(it)
        }
        // A single failed match leaves the prompt open. Starting from 2, the second failure closes
        // the prompt and shows the biometric error.
        biometricPromptHelper.onAuthFailed = {
            biometricAttemptsRemain-- // reduce auth attempts
            if (biometricAttemptsRemain <= 0) {
                biometricPromptHelper.closeBiometricPrompt()
                processFailedFingerprint()
            }
        }
        // Prompt errors show the failure message at once, without using up attempts.
        biometricPromptHelper.onAuthError = { _, _ -> processFailedFingerprint() }

        val description = res.getString(R.string.pin1_input_biometry_request_description)
        biometricPromptHelper.showBiometricPrompt(subtitle = description)
    }

    private fun processSuccessFingerprint(result: BiometricPrompt.AuthenticationResult) = viewModelScope.launch {
        // get pin from private storage
        getPin1FromPrivateStorage()?.also { pin1 ->
            pin1FromPrivateStorage = pin1
            // Keeping the value lets handleSignButton recognise an unchanged stored PIN1 and skip
            // caching it.
            _uiState.update { it.copy(pin1Value = pin1) }
        } ?: run {
            _uiState.update {
                it.copy(pin1ErrorMessage = res.getString(R.string.pin1_input_error_failed_load_pin1_from_storage))
            }
        }
        // a saved PIN2 is put into the sign session together with the card serial check
        if (isPin2InPrivateStorage()) {
            // The stored PIN2 is only written to the session when it loads. A null result leaves
            // the session without PIN2, so PIN2 is asked for later.
            getPin2FromPrivateStorage()?.also { pin2 ->
                setSessionCheckIdCardSerialRule(sessionId, true)
                setPin2ToSignSession(pin2, sessionId)
            }
        }
    }

    private fun processFailedFingerprint() {
        // The field and the prefill stay as they are, so the user can still type PIN1 by hand.
        _uiState.update {
            it.copy(pin1ErrorMessage = res.getString(R.string.pin1_input_error_biometric_auth_failed))
        }
    }

    /**
     * A wrong-PIN or wrong-card result from the previous attempt turns off every automatic PIN1
     * source.
     */
    private fun pin1ManualOnly() = showWrongPin1 || showWrongCardError

    private fun getPin1ErrorMessage() = if (showWrongPin1) {
        // With 3 attempts left, the wrong-PIN message shows "3". With 1 or 0 left, the blocked
        // message is shown instead. A wrong PIN1 takes priority over a wrong card.
        if (attemptsRemain > 1) {
            res.getString(R.string.pin1_input_error_wrong_pin, attemptsRemain.toString())
        } else {
            res.getString(R.string.pin1_input_error_blocked)
        }
    } else {
        if (showWrongCardError) {
            res.getString(R.string.pin1_input_error_wrong_card)
        } else {
            null
        }
    }

}
