package by.peltelin.avid.android.avidreader.features.manage.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biometric2.BiometricUtil
import app.card.flow.CardCheckDependencies
import app.card.flow.CardStorageBundle
import app.card.flow.SettingsRepository
import app.addcard.nfc.PureCardController
import app.interact.CardInteractor
import app.manage.navigation.ManageCardInputField
import app.manage.navigation.ManageCardNavigator
import app.manage.navigation.ManageCardOperation
import app.card.CardManager
import cardpin.CardOperationDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import manage.card.interact.InteractionPhase
import manage.card.interact.ManageCardInteractUiState
import belvevex.BelveVexHolder

class ManageCardInteractViewModel(
    application: Resources,
    pureCardController: PureCardController,
    cardService: CardOperationDispatcher,
    cardInteractor: CardInteractor,
    cardRepository: BelveVexHolder,
    pinStore: BiometricUtil,
    cardManager: CardManager,
    cardAccess: CardCheckDependencies,
    pinChanger: CardStorageBundle,
    private val pinVerifier: SettingsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val cardInteractUiStateFlow: MutableStateFlow<ManageCardInteractUiState> = MutableStateFlow(ManageCardInteractUiState())
    val uiState = cardInteractUiStateFlow.asStateFlow()
    /**
     * OPERATION must be present and match a ManageCardOperation constant name, otherwise
     * construction throws.
     */
    val operation = ManageCardOperation.valueOf(savedStateHandle.get<String>("OPERATION")!!)
    val pin1New = savedStateHandle.get<String>("PIN1_NEW")
    val pin1Old = savedStateHandle.get<String>("PIN1_OLD")
    val pin2New = savedStateHandle.get<String>("PIN2_NEW")
    val pin2Old = savedStateHandle.get<String>("PIN2_OLD")
    val can = savedStateHandle.get<String>("CAN")
    val puk = savedStateHandle.get<String>("PUK")
    private val resources = application
    private val pureCardController = pureCardController
    private val cardService = cardService
    private val cardInteractor = cardInteractor
    private val pinStore = pinStore
    private val cardRepository = cardRepository
    private val cardManager = cardManager
    private val cardAccess = cardAccess
    private val pinChanger = pinChanger
    var dialogState: ManageCardNavigator? = null

    /**
     * At most one of the new-PIN branches runs, and each returns at once so the operation list is
     * not shown as well.
     */
    private suspend fun runOperation(pin: String) {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = InteractionPhase.SUCCESS,
                jobProgress = 1f,
                errorMessage = null
            )
        }

        // A new PIN on the stored card invalidates the PIN data kept for it
        if (ManageCardInputField.PIN1NEW in operation.requiredFields) {
            cardRepository.clearIfSerialMatches(pin)
            // A failed or empty stored-state read gives a null serial, which never matches, so the
            // branch is skipped.
            if (cardAccess.checkCrlPresence() && pinVerifier.readStoredState().getOrNull()?.serial == pin) {
                pinStore.clearSecretKey()
                delay(1000)
                // Throws if PIN1_NEW is missing, so operations needing a new PIN1 must supply it.
                val newPin1 = pin1New!!
                viewModelScope.launch {
                    dialogState?.showPin1(newPin1)
                }
                return
            }
        }
        if (ManageCardInputField.PIN2NEW in operation.requiredFields) {
            // Checked only after the PIN1 branch; when both new PINs are required and PIN1
            // matches, this branch never runs.
            if (pinChanger.checkCrlPresenceByCertificate() && pinVerifier.readStoredState().getOrNull()?.serial == pin) {
                cardManager.disconnect()
                delay(1000)
                // Throws if PIN2_NEW is missing.
                val newPin2 = pin2New!!
                viewModelScope.launch {
                    dialogState?.showPin2(newPin2)
                }
                return
            }
        }
        // With no matching branch, success stays visible for two seconds before returning to the
        // operation list.
        delay(2000)
        viewModelScope.launch {
            dialogState?.showOperationListScreen()
        }
    }

    private fun setStep(step: Int) {
        viewModelScope.launch {
            dialogState?.showStringResource(step)
        }
    }
}
