/*
 * Clears the PIN cache only when the stored card serial equals the given one.
 */
package pin1cache

public class ClearIfSerialMatches(
    private val clearRepo: Pin1CacheHolder,
    private val newCardSerial: String
) {
    public suspend operator fun invoke() {
        val prefs = clearRepo.prefs

        val existingCardSerial = prefs.getString("pin1CacheCardSerial", "")
        // A mismatch leaves the cache untouched.
        if (existingCardSerial == newCardSerial) {
            clearRepo.source.clear()
        }
    }
}
