/*
 * Waits 100 ms, reads pin1Value from the current UI state, then launches proceedWithPinBlock with
 * it in the view model's scope without awaiting it.
 */
package app.addcard.pininput

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PinInputDelayAction(private val viewModel: AddCardPinInputViewModel) {
    suspend operator fun invoke() {
        delay(100L)
        val newPin = viewModel.uiState.value.pin1Value
        viewModel.viewModelScope.launch { viewModel.proceedWithPinBlock(newPin) }
    }
}
