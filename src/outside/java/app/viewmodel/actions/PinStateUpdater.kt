package app.viewmodel.actions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.manage.navigation.ManageCardOperation
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel

internal class PinStateUpdater(
    private val model: ManageCardPinInputViewModel,
) {
    suspend fun update() {
        // The UI state is read only after a 100 ms pause.
        delay(100L)
        // Store the entered value in the field that matches the current input kind
        model.uiState.flow.value.let { state ->
            when (state.kind) {
                PinInputKind.PIN_1_NEW -> model.pin1New = state.pin
                PinInputKind.PIN_2_NEW -> model.pin2New = state.pin
                PinInputKind.PIN_1 -> model.pin1Old = state.pin
                PinInputKind.PIN_2 -> model.pin2Old = state.pin
                PinInputKind.PUK -> model.puk = state.pin
                PinInputKind.CAN -> model.can = state.pin
            }
        }
        // Ask for the next field while the operation needs more, otherwise run it
        ManageCardOperation.valueOf(model.operation).apply {
            // valueOf throws if operation names no constant. With three required fields (lastIndex
            // 2), steps 0 and 1 ask for the next field and step 2 applies the operation. Either
            // launch returns at once, without waiting for the work to finish.
            if (model.step < requiredFields.lastIndex) {
                model.viewModelScope.launch { model.showNextField() }
            } else {
                model.viewModelScope.launch { model.applyOperation() }
            }
        }
    }
}
