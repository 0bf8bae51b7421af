package app.savepin

import app.inject.PinRequest
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class SavePinJob(
    private val viewModel: ManageCardSavePinViewModel,
    private val request: PinRequest
) {
    suspend operator fun invoke() {
        // If execute throws, SUCCESS is never set and the save flow is not relaunched.
        viewModel.cardRepository.execute(request)
        viewModel.mutableState.update {
            it.copy(phase = SavePinPhase.SUCCESS)
        }
        // SUCCESS stays on screen for 2000 ms before the flow restarts.
        delay(2000L)
        viewModel.launchSavePin()
    }
}
