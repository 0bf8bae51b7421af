/*
 * Answers true only when LoadPin1EncodedOrNull yields a non-null value and a current card is also
 * stored. The card lookup runs only after the first check passes.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows whether Pin1 is placed in the app private storage
 */
class IsPin1InPrivateStorage @Inject constructor(
    private val loadPin1EncodedOrNull: LoadPin1EncodedOrNull,
    private val getCurrentStoredCard: GetCurrentStoredCard
) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        loadPin1EncodedOrNull.invoke()
            .getOrNull().let {
                if (it == null) false
                else {
                    // A failed lookup and a successful lookup with a null card both give false.
                    getCurrentStoredCard.invoke()
                        .getOrNull() != null
                }
            }
    }
}
