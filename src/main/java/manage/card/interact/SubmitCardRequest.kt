/*
 * Runs the card operation chosen in the view model and routes its outcome. Audit reads use PIN1
 * alone, while every other operation passes the old and new PINs, CAN and PUK to the card service.
 * A success value goes to runOperation. Each known card exception sets a step message, and any
 * other exception is shown by ShowErrorMessage.
 */
package manage.card.interact

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import by.peltelin.avid.android.avidreader.usecases.PIN1ISBlocked
import by.peltelin.avid.android.avidreader.usecases.PIN2ISBlocked
import by.peltelin.avid.android.avidreader.usecases.ReadingCardProcessError
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import by.peltelin.avid.android.avidreader.usecases.WrongPIN2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitCardRequest(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        // The audit log is read with PIN1 and kept for the audit screen, under the card's serial.
        val result = if (viewModel.operation == ManageCardOperation.READ_AUDIT) {
            // Because of the non-null assertion, an audit read needs pin1 to be set before this
            // call.
            viewModel.readAuditLogFromCard(viewModel.pin1!!).map { log ->
                viewModel.auditLogHolder.put(log.cardSerial, log.auditLog)
                log.cardSerial
            }
        } else viewModel.cardService.invoke(
            viewModel.operation,
            viewModel.pin1Old,
            viewModel.pin1New,
            viewModel.pin2Old,
            viewModel.pin2New,
            viewModel.can,
            viewModel.puk
        )
        // Only a successful Result yields a value here, so runOperation is skipped on failure.
        result.getOrNull()?.let { error -> viewModel.runOperation(error) }
        result.exceptionOrNull()?.let { ex ->
            when (ex) {
                is ReadingCardProcessError -> {
                    // The reset runs in its own coroutine, so this call returns at once. After
                    // three seconds the reset calls this class again.
                    viewModel.viewModelScope.launch {
                        ResetCardStateDelayed(viewModel).invoke()
                    }
                }
                is PIN1ISBlocked -> viewModel.setStep(R.string.pin1_block_error_message)
                is PIN2ISBlocked -> viewModel.setStep(R.string.pin2_block_error_message)
                // The card tells how many tries are left; the message shows them.
                is WrongPIN1 -> viewModel.setStep(R.string.pin1_failed_attempt, ex.attempts)
                is WrongPIN2 -> viewModel.setStep(R.string.pin2_failed_attempt, ex.attempts)
                else -> {
                    // Any other exception is handed to ShowErrorMessage, which runs as the block
                    // of the launched coroutine.
                    viewModel.viewModelScope.launch(block = ShowErrorMessage(viewModel, ex, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }
}
