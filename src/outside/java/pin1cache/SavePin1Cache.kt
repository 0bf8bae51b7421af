/*
 * Caches a PIN. It encrypts the PIN into the encrypted prefs on the IO dispatcher, then records
 * the save time and card serial in plain prefs, which the read side uses to decide expiry.
 */
package pin1cache

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.security.prefs.EncryptValueContinuation
import app.security.prefs.EncryptedPrefs
import java.util.Date

public class SavePin1Cache(
    private val writer: Pin1CacheWriter,
    private val pin: String,
    private val cardSerial: String
) {
    public suspend operator fun invoke() {
        // Record the save time
        val saveTime = Date()
        Log.d(Pin1CacheWriter.TAG, "invoke(), saveTime [${saveTime.time} ms]")
        Log.d(Pin1CacheWriter.TAG, "invoke(), saveTime [${saveTime}]")

        // Encrypt and save
        val storage = writer.storage as EncryptedPrefs
        // The timestamp was taken before this encryption, so expiry counts from the start of the
        // save.
        withContext(Dispatchers.IO) { EncryptValueContinuation(storage, pin, "pin1CacheValue").invoke() }

        // Update metadata
        val prefs = writer.prefs
        prefs.edit()
            .putLong("pin1CacheLastUpdateTime", saveTime.time)
            .putString("pin1CacheCardSerial", cardSerial)
            .apply()
    }
}
