/*
 * Copies the value now held in the view model's UI state into the credential field that matches
 * its current step type, then advances the card operation. The operation is found by enum name
 * from the model's operation string, and its flow length decides whether another field is shown or
 * the operation runs. Both follow-ups are launched in viewModelScope, so update returns without
 * waiting for them.
 */
package app.viewmodel.actions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.features.manage.OpType
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel

internal class PinStateUpdater(
    private val model: ManageCardPinInputViewModel,
) {
    suspend fun update() {
        // Suspends for 100 ms before reading uiState, so the value copied is whatever the state
        // holds after this pause.
        delay(100L)
        // Store the entered value in the field that matches the current input kind
        model.uiState.value.let { state ->
            when (state.operationStepType) {
                OpType.PIN1NEW -> model.pin1New = state.value
                OpType.PIN2NEW -> model.pin2New = state.value
                OpType.PIN1OLD -> model.pin1Old = state.value
                OpType.PIN2OLD -> model.pin2Old = state.value
                OpType.PUK -> model.puk = state.value
                OpType.CAN -> model.can = state.value
                OpType.PIN1 -> model.pin1 = state.value
            }
        }
        // Ask for the next field while the operation needs more, otherwise run it
        ManageCardOperation.valueOf(model.operation).apply {
            // valueOf throws if operation is not an exact constant name. With a three-entry flow
            // (lastIndex 2), steps 0 and 1 show the next field and step 2 applies the operation.
            if (model.step < flow.lastIndex) {
                model.viewModelScope.launch { model.showNextField() }
            } else {
                model.viewModelScope.launch { model.applyOperation() }
            }
        }
    }
}
