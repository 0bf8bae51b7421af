package pin1cache

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.security.prefs.DecryptValueContinuation
import app.security.prefs.EncryptedPrefs
import java.util.Date

public class ReadPin1Cache(
    private val repo: Pin1CacheRepository
) {
    public suspend operator fun invoke(): Pin1CacheResult? {
        // Try to read and decrypt cached PIN
        val cachedPin = readCachedPin() ?: return null

        // Retrieve card serial number
        val cachedCardSerial = repo.prefs.getString("pin1CacheCardSerial", "") ?: ""

        // If validity is UNLIMITED, just return PIN; otherwise check the timestamp
        return uncache(cachedPin, cachedCardSerial)
    }

    private suspend fun readCachedPin(): String? {
        val storage = repo.storage as EncryptedPrefs
        return withContext(Dispatchers.IO) { DecryptValueContinuation(storage, "pin1CacheValue").invoke() }
    }

    private suspend fun uncache(
        pin: String,
        cardSerial: String,
    ): Pin1CacheResult? {
        // Retrieve validity from parameters and check if unlimited. If yes, skip timestamp checks.
        val validity = withContext(Dispatchers.IO) { ValidityPeriodLookup(repo.params).invoke() }
        Log.d(Pin1CacheRepository.TAG, "validityPeriod [$validity]")

        // UNLIMITED skips the timestamp check, so the PIN is returned however old it is.
        if (validity == CardValidity.UNLIMITED) return Pin1CacheResult(pin, cardSerial)

        // Check timestamp and return result only if cache is still valid
        return readResult(pin, cardSerial, validity)
    }

    private fun readResult(pin: String, cardSerial: String, validity: CardValidity): Pin1CacheResult? {
        val lastUpdateTimeMs = repo.prefs.getLong("pin1CacheLastUpdateTime", 0)
        // Minutes are converted to milliseconds in Long arithmetic, e.g. 30 minutes gives
        // 1,800,000 ms.
        val validityPeriodMs = validity.minutes.toLong() * 60 * 1000
        val now = Date()

        Log.d(Pin1CacheRepository.TAG, "currentTime [${now.time} ms]")
        Log.d(Pin1CacheRepository.TAG, "currentTime [$now]")
        // The bound is inclusive: an age exactly equal to the period still counts as valid. A
        // missing timestamp reads as 0, so its age is the full current time.
        val notExpired = (now.time - lastUpdateTimeMs) <= validityPeriodMs
        Log.d(Pin1CacheRepository.TAG, "lastUpdateTimeMs [$lastUpdateTimeMs], notExpired [$notExpired]")

        return if (notExpired) Pin1CacheResult(pin, cardSerial) else null
    }
}
