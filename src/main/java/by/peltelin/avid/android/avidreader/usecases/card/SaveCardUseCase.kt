/*
 * Stores a card and then records its serial as the last card id, both on the injected IO
 * dispatcher; the repository insert runs before the preference write.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.db.CardRepository
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val cardRepository: CardRepository,
    private val saveLastCardIdUseCase: SaveLastCardIdUseCase,
) {

    suspend operator fun invoke(card: Card): Result<Unit> = withContext(dispatcher) {
        // A null serial returns a failure before anything is written, so no card without a serial
        // is inserted or recorded.
        val serialNumber = card.serial ?: return@withContext Result.failure(
            Exception("Unknown Car Serial")
        )

        cardRepository.insert(card)

        saveLastCardIdUseCase(serialNumber)

        return@withContext Result.success(Unit)
    }
}
