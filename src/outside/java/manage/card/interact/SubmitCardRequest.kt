package manage.card.interact

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import app.idcard.errors.CardReadingException
import app.idcard.errors.Pin1BlockedException
import app.idcard.errors.Pin2BlockedException
import app.idcard.errors.Wrong1PinException
import app.idcard.errors.Wrong2PinException
import kotlinx.coroutines.launch

class SubmitCardRequest(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.operationDispatcher.dispatch(
            viewModel.operation,
            viewModel.pin1Old,
            viewModel.pin1New,
            viewModel.pin2Old,
            viewModel.pin2New,
            viewModel.can,
            viewModel.puk
        )
        // The success value, if any, is handed straight to runOperation.
        result.getOrNull()?.let { error -> viewModel.runOperation(error) }
        result.exceptionOrNull()?.let { ex ->
            when (ex) {
                is CardReadingException -> {
                    // Launched separately so this call returns without waiting out the reset delay
                    // and resubmission.
                    viewModel.viewModelScope.launch {
                        ResetCardStateDelayed(viewModel).invoke()
                    }
                }
                is Pin1BlockedException -> viewModel.setStep(R.string.pin1_block_error_message)
                is Pin2BlockedException -> viewModel.setStep(R.string.pin2_block_error_message)
                is Wrong1PinException -> viewModel.setStep(R.string.pin1_failed_attempt)
                is Wrong2PinException -> viewModel.setStep(R.string.pin2_failed_attempt)
                else -> {
                    // Any unlisted failure is shown through a separate coroutine rather than as a
                    // step.
                    viewModel.viewModelScope.launch {
                        ShowErrorMessage(viewModel, ex).invoke()
                    }
                }
            }
        }
    }
}
