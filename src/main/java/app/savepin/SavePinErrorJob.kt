/*
 * Puts the save-PIN state into the ERROR phase, with the pin argument stored as errorMessage, then
 * waits two seconds and calls launchSavePin on the same view model.
 */
package app.savepin

import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinPhase
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class SavePinErrorJob(
    private val viewModel: ManageCardSavePinViewModel,
    private val pin: String
) {
    suspend operator fun invoke() {
        viewModel.mutableState.update {
            it.copy(phase = ManageCardSavePinPhase.ERROR, errorMessage = pin)
        }
        delay(2000L)
        viewModel.launchSavePin()
    }
}
