/*
 * Deletes every saved card from the repository and then clears the stored last card id, so no id
 * is left for a removed card. It runs on the IO dispatcher and reports success once both steps
 * return.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.db.CardRepository
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteSavedCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val cardRepository: CardRepository,
    private val clearLastCardIdUseCase: ClearLastCardIdUseCase
) {
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcher) {
        cardRepository.clearAllCards()
        // Called after the cards are cleared; its own switch to the same dispatcher does not move
        // to another thread.
        clearLastCardIdUseCase()
        Result.success(Unit)
    }
}
