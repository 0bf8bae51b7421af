package by.peltelin.avid.android.avidreader.features.emulation.emu

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.HceManager
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationNavActions
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationUiState.Phase
import by.peltelin.avid.android.avidreader.intf.HceResult
import by.peltelin.avid.android.avidreader.intf.HceResultReceiver
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Presents the stored card to a reader: while the screen is open the HCE service answers the reader from the card,
 * and the screen follows the transfer's progress and result.
 */
@HiltViewModel
class CardEmulationViewModel @Inject constructor(
    private val res: Resources,
    private val hceManager: HceManager,
    private val getCurrentStoredCard: GetCurrentStoredCard,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CardEmulationUiState())
    val uiState: StateFlow<CardEmulationUiState> = _uiState.asStateFlow()

    internal var navActions: CardEmulationNavActions? = null
    var onAddCard: () -> Unit = {}

    /**
     * With HCE switched off in the settings the service refuses every reader, so the screen says it is unavailable;
     * without a stored card there is nothing to present. Otherwise the presentation starts and waits for a reader.
     */
    fun onLaunchScreen() {
        viewModelScope.launch {
            if (!hceManager.isHceEnabled()) {
                _uiState.value = CardEmulationUiState(phase = Phase.NFC_UNAVAILABLE)
                return@launch
            }
            if (getCurrentStoredCard().getOrNull() == null) {
                _uiState.value = CardEmulationUiState(phase = Phase.NO_CARD)
                return@launch
            }
            _uiState.value = CardEmulationUiState(phase = Phase.WAITING)
            hceManager.updateProgress(0f)
            hceManager.startHcePresentation(object : HceResultReceiver {
                override fun onFinish(result: HceResult) = finish(result)
            })
            hceManager.progressStateFlow.collect { onProgress(it) }
        }
    }

    /** Progress counts only while the transfer runs; a full one is a success. */
    private fun onProgress(progress: Float) = _uiState.update {
        when {
            it.phase != Phase.WAITING && it.phase != Phase.TRANSFER -> it
            progress >= 1f -> it.copy(phase = Phase.SUCCESS, progress = 1f)
            progress > 0f -> it.copy(phase = Phase.TRANSFER, progress = progress)
            else -> it
        }
    }

    /** The service's last answer when the reader went away. */
    private fun finish(result: HceResult) = _uiState.update {
        if (result.success) {
            it.copy(phase = Phase.SUCCESS, progress = 1f)
        } else {
            it.copy(phase = Phase.ERROR, errorText = result.message.ifEmpty { res.getString(R.string.card_emu_main_message_error) })
        }
    }

    fun handleCancel() {
        hceManager.finishHcePresentation()
        navActions?.closeDetailsFeature()
    }

    fun handleAddCard() {
        onAddCard()
    }
}
