package by.peltelin.avid.android.avidreader.features.adding.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.addcard.AddCardCardInteractUiState
import app.addcard.InteractionPhase
import app.addcard.nav.AddCardNavigator
import app.addcard.nfc.PureCardController
import app.card.flow.KeyResolver
import app.interact.CardInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddCardCardInteractViewModel(
    private val resources: Resources,
    private val pureCardController: PureCardController,
    private val cardRepository: KeyResolver,
    private val cardInteractor: CardInteractor,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val cardInteractUiStateFlow: MutableStateFlow<AddCardCardInteractUiState> = MutableStateFlow(AddCardCardInteractUiState())
    val uiStateFlow = cardInteractUiStateFlow.asStateFlow()
    /**
     * Stays null until the screen assigns a navigator; navigation is skipped while it is null.
     */
    var uiState: AddCardNavigator? = null
    /**
     * PIN_VALUE must be in the saved state, or construction throws NullPointerException.
     */
    val pinValue = savedStateHandle.get<String>("PIN_VALUE")!!

    suspend fun submitPin() {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = InteractionPhase.SUCCESS,
                jobProgress = 1f,
                errorMessage = null
            )
        }
        // Keeps the success state visible for two seconds before moving on to saving the PIN.
        delay(2000)
        viewModelScope.launch {
            uiState?.navigateToSavePin(pinValue)
        }
    }
}
