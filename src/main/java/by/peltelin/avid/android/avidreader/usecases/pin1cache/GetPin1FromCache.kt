/*
 * Reads the cached PIN1 and its card serial on the IO dispatcher and returns them only while the
 * cache is still valid. SavePin1ToCache writes the value to PrivateStorage and the serial and save
 * time to the app SharedPreferences, under the same PinPrefKeys read here. An UNLIMITED validity
 * period skips the age check. Any other period keeps the entry only if its age in milliseconds
 * fits within the configured minutes.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import android.util.Log
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.privatestorage.PrivateStorage
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod.UNLIMITED
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_CARD_SERIAL
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_LAST_UPDATE_TIME
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_VALUE
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPin1FromCache @Inject constructor(
    private val privateStorage: PrivateStorage,
    @AppPrefs private val appPrefs: SharedPreferences,
    private val getPin1CacheValidityPeriod: GetPin1CacheValidityPeriod
) {

    suspend operator fun invoke(): Pin1CacheEntry? = withContext(Dispatchers.IO) {
        // With no stored value there is no entry, whatever the serial or the period say.
        val pin1CacheValue = privateStorage.read(PIN1_CACHE_VALUE) ?: return@withContext null
        // A missing serial becomes an empty string, so a PIN can still be returned without a
        // serial.
        val pin1CacheCardSerial = appPrefs.getString(PIN1_CACHE_CARD_SERIAL, "") ?: ""

        val validityPeriod = getPin1CacheValidityPeriod()
        Log.d(TAG, "validityPeriod [$validityPeriod]")

        if (validityPeriod == UNLIMITED) return@withContext Pin1CacheEntry(
            pinValue = pin1CacheValue,
            cardSerial = pin1CacheCardSerial
        )

        // A missing save time reads as 0, which makes the age equal to the current epoch time in
        // milliseconds.
        val lastUpdateTimeMs = appPrefs.getLong(PIN1_CACHE_LAST_UPDATE_TIME, 0L)
        val notExpired = notExpired(lastUpdateTimeMs, validityPeriod.minutes)
        Log.d(TAG, "lastUpdateTimeMs [$lastUpdateTimeMs], notExpired [$notExpired]")
        if (notExpired) return@withContext Pin1CacheEntry(
            pinValue = pin1CacheValue,
            cardSerial = pin1CacheCardSerial
        )

        null
    }

    private fun notExpired(lastUpdateTimeMs: Long, validityPeriodMinutes: Int): Boolean {
        val currentTime = Date()
        Log.d(TAG, "currentTime [${currentTime.time} ms]")
        Log.d(TAG, "currentTime [$currentTime]")
        // For a 15-minute period the limit is 15*60*1000 = 900000 ms, so an entry saved exactly
        // 900000 ms ago is still valid. Calling toLong before multiplying keeps the product from
        // overflowing Int.
        return currentTime.time - lastUpdateTimeMs <= validityPeriodMinutes.toLong() * 60 * 1000
    }

    companion object {
        private val TAG = GetPin1FromCache::class.java.simpleName
    }

}
