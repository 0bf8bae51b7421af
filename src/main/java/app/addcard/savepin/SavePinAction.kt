package app.addcard.savepin

import app.inject.PinRequest
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel

class SavePinAction(private val viewModel: AddCardSavePinViewModel, private val request: PinRequest) {
    suspend fun invoke() {
        viewModel.pinStorage.execute(request)
        // Success screen follows storage; skipped when no navigator is set.
        viewModel.navigator?.showSuccessScreen()
    }
}
