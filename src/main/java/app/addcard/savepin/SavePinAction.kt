/*
 * Saves the PIN via savePinIntoPrivateStorage, and only after that returns navigates to the
 * success screen; a null navActions skips navigation.
 */
package app.addcard.savepin

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel

class SavePinAction(private val viewModel: AddCardSavePinViewModel, private val request: PIN) {
    suspend fun invoke() {
        viewModel.savePinIntoPrivateStorage.invoke(request)
        viewModel.navActions?.navigateSuccessScreen()
    }
}
