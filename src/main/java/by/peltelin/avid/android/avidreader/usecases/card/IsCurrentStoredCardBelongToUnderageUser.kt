package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Check if Card, which is assigned to the current logged in user, belongs to underage user
 */
class IsCurrentStoredCardBelongToUnderageUser @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val getCurrentStoredCard: GetCurrentStoredCard
) {

    /**
     * Returns null, not false, when no card id is stored or no card matches it, so callers must
     * handle three states.
     */
    suspend operator fun invoke(): Boolean? = withContext(dispatcher) {
        getCurrentStoredCard.invoke().getOrNull()?.run {
            // a card without esign_cert01 is treated as belonging to an underage user
            esign_cert01 == null
        }
    }
}
