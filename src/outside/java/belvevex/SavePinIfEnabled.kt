package belvevex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.inject.PinRequest

public class SavePinIfEnabled(
    private val cache: BelveVexManager,
    private val result: PinRequest,
    private val pin: String
) {
    public suspend operator fun invoke() {
        // When caching is not allowed, nothing is written and the call does nothing.
        if (cache.reader.canCache()) {
            withContext(Dispatchers.IO) { SaveBelveVex(cache.writer, result.pinValue, pin).invoke() }
        }
    }
}
