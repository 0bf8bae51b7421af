/*
 * Saves to the PIN cache only when the reader allows caching.
 */
package pin1cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.inject.PinRequest

public class SavePinIfEnabled(
    private val cache: Pin1CacheManager,
    private val result: PinRequest,
    private val pin: String
) {
    public suspend operator fun invoke() {
        if (cache.reader.canCache()) {
            // By position, result.pinValue becomes the cached PIN and pin becomes the card serial.
            withContext(Dispatchers.IO) { SavePin1Cache(cache.writer, result.pinValue, pin).invoke() }
        }
    }
}
