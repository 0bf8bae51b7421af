/*
 * Drives the card-interaction step of a PIN management operation chosen by the OPERATION argument,
 * with the optional PIN, PUK and CAN values taken from saved state. Screen changes run through
 * coroutine objects launched in viewModelScope. runOperation marks success and, after a new PIN1
 * or PIN2 on the stored card, clears that PIN's stored data and shows the new PIN. For other
 * outcomes it either opens the audit screen or returns to the operation list.
 */
package by.peltelin.avid.android.avidreader.features.manage.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.features.manage.OpType
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage
import by.peltelin.avid.android.avidreader.usecases.manage.ManagePinActionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import manage.card.interact.ResetInteractStateAction
import manage.card.interact.ShowOperationListScreen
import manage.card.interact.ShowPin1
import manage.card.interact.ShowPin2
import manage.card.interact.ShowStringResource
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1CacheForCard

class ManageCardInteractViewModel(
    application: Resources,
    pureCardController: PureCardController,
    cardService: ManagePinActionUseCase,
    cardInteractor: LocalizeErrorMessage,
    cardRepository: ClearPin1CacheForCard,
    pinStore: ClearPin1FromPrivateStorage,
    cardManager: ClearPin2FromPrivateStorage,
    cardAccess: IsPin1InPrivateStorage,
    pinChanger: IsPin2InPrivateStorage,
    private val getCurrentStoredCard: GetCurrentStoredCard,
    val readAuditLogFromCard: ReadAuditLogFromCard,
    val auditLogHolder: AuditLogHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cardInteractUiStateFlow: MutableStateFlow<ManageCardInteractUiState> = MutableStateFlow(ManageCardInteractUiState())
    val uiState = cardInteractUiStateFlow.asStateFlow()
    /**
     * Throws NullPointerException when OPERATION is missing and IllegalArgumentException when it
     * is not a ManageCardOperation constant name.
     */
    val operation = ManageCardOperation.valueOf(savedStateHandle.get<String>("OPERATION")!!)
    /**
     * These values are nullable because only some operations supply them; runOperation asserts
     * pin1New or pin2New non-null only in the branch that shows it.
     */
    val pin1New = savedStateHandle.get<String>("PIN1_NEW")
    val pin1Old = savedStateHandle.get<String>("PIN1_OLD")
    val pin2New = savedStateHandle.get<String>("PIN2_NEW")
    val pin2Old = savedStateHandle.get<String>("PIN2_OLD")
    val can = savedStateHandle.get<String>("CAN")
    val puk = savedStateHandle.get<String>("PUK")
    val pin1 = savedStateHandle.get<String>("PIN1")
    val resources = application
    val pureCardController = pureCardController
    val cardService = cardService
    val cardInteractor = cardInteractor
    /**
     * The fields hold the use cases by type: pinStore clears PIN1 from private storage,
     * cardRepository clears the PIN1 cache for a card, cardManager clears PIN2, cardAccess checks
     * PIN1 and pinChanger checks PIN2 in private storage.
     */
    private val pinStore = pinStore
    private val cardRepository = cardRepository
    private val cardManager = cardManager
    private val cardAccess = cardAccess
    private val pinChanger = pinChanger
    var dialogState: ManageCardNavActions? = null

    fun setNavActions(navActions: ManageCardNavActions) {
        dialogState = navActions
    }

    private var launchJob: Job? = null

    fun onLaunchScreen() {
        launchJob?.cancel()
        // Cancelling first keeps one reset coroutine alive across repeated screen launches.
        launchJob = viewModelScope.launch(block = ResetInteractStateAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun handleCancel() {
        // This launch is not tracked in launchJob, so onLaunchScreen does not cancel it.
        viewModelScope.launch(block = ShowOperationListScreen(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The argument is used as the key for clearing the PIN1 cache and is compared with the stored
     * card's serial.
     */
    suspend fun runOperation(pin: String) {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = ManageCardInteractUiState.Phase.SUCCESS,
                progress = 1f,
                errorText = null
            )
        }

        // A new PIN on the stored card invalidates the PIN data kept for it
        if (OpType.PIN1NEW in operation.flow) {
            // The PIN1 cache for the card is cleared whenever the flow holds PIN1NEW, even when
            // the stored-card check below fails.
            cardRepository(pin)
            // A failed lookup or missing card gives null, so the comparison is false and the code
            // falls through to the PIN2 check.
            if (cardAccess() && getCurrentStoredCard().getOrNull()?.serial == pin) {
                pinStore()
                delay(1000)
                val newPin1 = pin1New!!
                viewModelScope.launch(block = ShowPin1(this, newPin1, null) as suspend CoroutineScope.() -> Unit)
                // Returning here skips the PIN2 branch: when the flow holds both PIN1NEW and
                // PIN2NEW and this branch matches, PIN2 storage is left as it is.
                return
            }
        }
        if (OpType.PIN2NEW in operation.flow) {
            if (pinChanger() && getCurrentStoredCard().getOrNull()?.serial == pin) {
                cardManager()
                delay(1000)
                // Throws NullPointerException when the operation supplied no PIN2_NEW argument.
                val newPin2 = pin2New!!
                viewModelScope.launch(block = ShowPin2(this, newPin2, null) as suspend CoroutineScope.() -> Unit)
                return
            }
        }
        // Operations that reach this point keep the success state visible for two seconds, twice
        // the pause in the PIN branches above.
        delay(2000)
        // The audit log read from the card is shown instead of the list.
        if (operation == ManageCardOperation.READ_AUDIT) {
            viewModelScope.launch { dialogState?.navigateAuditScreen(pin) }
            return
        }
        // All other operations return to the operation list.
        viewModelScope.launch(block = ShowOperationListScreen(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Each call launches its own coroutine that passes the step and format arguments to
     * ShowStringResource; earlier calls are not cancelled.
     */
    fun setStep(step: Int, vararg formatArgs: Any) {
        viewModelScope.launch(block = ShowStringResource(this, step, formatArgs, null) as suspend CoroutineScope.() -> Unit)
    }
}
