package manage.card.interact

import app.proxy.bridge.DispatchCollector
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel

class ObserveCardState(
    private val viewModel: ManageCardInteractViewModel
) {
    suspend operator fun invoke() {
        val controller = viewModel.pureCardController
        // Clears any pending reset before collecting, so collection starts from a cleared value.
        controller.state.reset.set(null)
        // Suspends here until the flow completes or the coroutine is cancelled.
        controller.state.flow.collect(DispatchCollector(5, viewModel))
    }
}
