/*
 * Reports true only when a PIN2 value is stored and the current stored card also loads as a
 * non-null success.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Indicates whether encoded PIN2 exists together with the currently stored card.
 */
class IsPin2InPrivateStorage @Inject constructor(
    private val loadPin2EncodedOrNull: LoadPin2EncodedOrNull,
    private val getCurrentStoredCard: GetCurrentStoredCard,
) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        // A failed Result or a missing value returns false at once, so the card is never loaded.
        loadPin2EncodedOrNull().getOrNull() ?: return@withContext false
        getCurrentStoredCard().getOrNull()?.let { true } ?: false
    }
}
