/*
 * Calls isCurrentStoredCardBelongToUnderageUser and copies its result into isLimitedFunctions of
 * mutableSuccessState; a null result returns early and leaves the state unchanged.
 */
package app.addcard.success

import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel
import kotlinx.coroutines.flow.update

class SuccessStateUpdate(parent: AddCardSuccessViewModel) {
    private val viewModel = parent
    suspend operator fun invoke() {
        val isLimitedFunctions = viewModel.isCurrentStoredCardBelongToUnderageUser.invoke() ?: return
        viewModel.mutableSuccessState.update {
            it.copy(isLimitedFunctions = isLimitedFunctions)
        }
    }
}
