/*
 * Drives the card-interaction step of adding a card, exposing its UI state as a read-only
 * StateFlow over a mutable one that other code updates. A PIN read from saved state at
 * construction is passed on to the save-PIN screen. onLaunchScreen starts the screen's
 * reset-and-launch coroutine, and submitPin shows the success state for two seconds before
 * navigating on.
 */
package by.peltelin.avid.android.avidreader.features.adding.card

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.addcard.AddCardResetAndLaunchCoroutine
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddCardCardInteractViewModel(
    val resources: Resources,
    val pureCardController: PureCardController,
    val discoverAndSaveCardUseCase: DiscoverAndSaveCardUseCase,
    val localizeErrorMessage: LocalizeErrorMessage,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cardInteractUiStateFlow: MutableStateFlow<AddCardCardInteractUiState> = MutableStateFlow(AddCardCardInteractUiState())
    val uiState = cardInteractUiStateFlow.asStateFlow()
    var navActions: AddCardNavActions? = null
    /**
     * The screen must be opened with a PIN_VALUE argument, otherwise construction throws
     * NullPointerException.
     */
    val pinValue = savedStateHandle.get<String>("PIN_VALUE")!!
    private var launchJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    fun onLaunchScreen() {
        // Cancelling the previous job first means a repeated screen launch leaves only one launch
        // coroutine running.
        launchJob?.cancel()
        // The coroutine object is cast to the suspend block type that launch expects, which is why
        // the unchecked cast is suppressed.
        launchJob = viewModelScope.launch(block = AddCardResetAndLaunchCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun handleCancel() {
        // Does nothing when no navigator has been attached.
        navActions?.closeAddCardFeature()
    }

    suspend fun submitPin() {
        cardInteractUiStateFlow.update { currentState ->
            currentState.copy(
                interactionPhase = AddCardCardInteractUiState.Phase.SUCCESS,
                progress = 1f,
                errorText = null
            )
        }
        // Keeps the success state visible for two seconds before navigation starts.
        delay(2000)
        viewModelScope.launch {
            navActions?.navigateSavePinScreen(pinValue)
        }
    }
}
