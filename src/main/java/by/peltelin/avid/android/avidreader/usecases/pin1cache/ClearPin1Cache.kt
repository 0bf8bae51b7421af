/*
 * Deletes the cached PIN1 from PrivateStorage, then drops its last update time and card serial
 * from the app preferences. All of this runs on the IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.privatestorage.PrivateStorage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clear PIN1 cache from storage
 */
class ClearPin1Cache @Inject constructor(
    private val privateStorage: PrivateStorage,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            privateStorage.delete(ALIAS_PIN1_CACHE_VALUE)
            // Both keys are removed in one edit, so they disappear together; apply() writes them
            // in the background.
            appPrefs.edit()
                .remove(PREF_KEY_PIN1_CACHE_LAST_UPDATE_TIME)
                .remove(PREF_KEY_PIN1_CACHE_CARD_SERIAL)
                .apply()
        }
    }

    companion object  {
        private const val ALIAS_PIN1_CACHE_VALUE = "pin1CacheValue"
        private const val PREF_KEY_PIN1_CACHE_LAST_UPDATE_TIME = "pin1CacheLastUpdateTime"
        /**
         * This string must stay equal to the key that ClearPin1CacheForCard reads, or the card
         * check would stop matching.
         */
        private const val PREF_KEY_PIN1_CACHE_CARD_SERIAL = "pin1CacheCardSerial"
    }
}
