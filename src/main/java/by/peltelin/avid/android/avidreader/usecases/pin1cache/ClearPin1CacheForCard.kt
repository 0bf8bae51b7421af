/*
 * Clears the PIN1 cache only when it belongs to the given card. It compares the serial with the
 * one saved beside the cache and calls ClearPin1Cache when they match.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clear PIN1 cache from storage for pointed card
 */
class ClearPin1CacheForCard @Inject constructor(
    private val clearPin1Cache: ClearPin1Cache,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(cardSerial: String) {
        withContext(Dispatchers.IO) {
            // For example, a stored "A1" and an argument "B2" give false, so nothing is removed.
            when (cardSerial == appPrefs.getString(PREF_KEY_PIN1_CACHE_CARD_SERIAL, "")) {
                true -> clearPin1Cache()
                false -> Unit
            }
        }
    }

    companion object  {
        private const val PREF_KEY_PIN1_CACHE_CARD_SERIAL = "pin1CacheCardSerial"
    }
}
