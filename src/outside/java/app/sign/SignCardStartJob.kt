package app.sign

import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import app.proxy.bridge.n1_2

class SignCardStartJob(
    private val viewModel: SignCardInteractViewModel,
) {

    // Collects card state changes until the coroutine is cancelled.
    suspend fun invoke() = with(viewModel) {
        // The store is reset before collection starts, so the reset always comes before any
        // collected state.
        pureCardController.cardSource.cardStore.resetState(null)
        pureCardController
            .cardSource
            .stateChannel
            .collect(
                n1_2(8, viewModel),
            )
    }
}
