/*
 * Runs card discovery with the given PIN on the IO dispatcher, then saves the discovered card. The
 * first failure from either step is returned as is, and the save runs only after discovery
 * succeeds.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DiscoverAndSaveCardUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val discoverCardUseCase: DiscoverCardUseCase,
    private val saveCardUseCase: SaveCardUseCase
) {
    suspend operator fun invoke(pin1Value: String): Result<Unit> = withContext(dispatcher) {
        // onFailure takes an inline lambda, so the labeled return leaves withContext early;
        // getOrThrow is therefore only reached on success and never throws.
        discoverCardUseCase.invoke(pin1Value)
            .onFailure { error ->
                return@withContext Result.failure(error)
            }
            .getOrThrow()
            .let { card ->
                saveCardUseCase.invoke(card).onFailure { error ->
                    return@withContext Result.failure(error)
                }
            }
        return@withContext Result.success(Unit)
    }
}
