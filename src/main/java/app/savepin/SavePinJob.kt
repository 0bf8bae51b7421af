/*
 * Saves a PIN through the view model and shows the SUCCESS phase for two seconds before calling
 * launchSavePin again.
 */
package app.savepin

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinPhase
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class SavePinJob(
    private val viewModel: ManageCardSavePinViewModel,
    private val request: PIN
) {
    suspend operator fun invoke() {
        // The save runs first, so SUCCESS appears only after it returns; if it throws, the phase
        // is left as it was and launchSavePin is not reached.
        viewModel.savePinIntoPrivateStorage(request)
        viewModel.mutableState.update {
            it.copy(phase = ManageCardSavePinPhase.SUCCESS)
        }
        delay(2000L)
        viewModel.launchSavePin()
    }
}
