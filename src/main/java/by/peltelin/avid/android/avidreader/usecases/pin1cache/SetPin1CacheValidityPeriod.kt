/*
 * Saves the chosen PIN1 cache lifetime in app preferences as its minute count, a value byMinutes
 * can map back to the same period.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_VALIDITY_PERIOD_MINUTES
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPin1CacheValidityPeriod @Inject constructor(
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(validityPeriod: Pin1CacheValidityPeriod): Unit = withContext(Dispatchers.IO) {
        appPrefs.edit().apply {
            // UNLIMITED is stored as -1, which byMinutes maps back to UNLIMITED.
            putInt(PIN1_CACHE_VALIDITY_PERIOD_MINUTES, validityPeriod.minutes)
            // apply() updates the in-memory preferences at once but writes to disk asynchronously,
            // so the value may not be persisted yet when this returns.
            apply()
        }
    }

}
