/*
 * Removes the cached PIN: the encrypted value on the IO dispatcher, then its save time and card
 * serial.
 */
package pin1cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.security.prefs.ClearKeysContinuation
import app.security.prefs.EncryptedPrefs

public class ClearPin1Cache(
    private val clearRepo: Pin1CacheSource
) {
    public suspend operator fun invoke() {
        // Clear encrypted PIN
        val storage = clearRepo.storage as EncryptedPrefs
        withContext(Dispatchers.IO) { ClearKeysContinuation(storage, "pin1CacheValue").invoke() }

        // Clear metadata
        val prefs = clearRepo.prefs
        // apply() writes asynchronously, so the removals may not be on disk when invoke returns.
        prefs.edit()
            .remove("pin1CacheLastUpdateTime")
            .remove("pin1CacheCardSerial")
            .apply()
    }
}
