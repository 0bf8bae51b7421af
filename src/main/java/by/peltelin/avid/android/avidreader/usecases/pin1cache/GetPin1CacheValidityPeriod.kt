/*
 * Reads the chosen PIN1 cache validity period from the app preferences, where it is kept as a
 * number of minutes.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPin1CacheValidityPeriod @Inject constructor(
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(): Pin1CacheValidityPeriod = withContext(Dispatchers.IO) {
        // When no value is saved, the minute count of MINUTES_5 is the default that byMinutes
        // receives.
        Pin1CacheValidityPeriod.byMinutes(
            appPrefs.getInt(PREF_KEY_PIN1_CACHE_VALIDITY_PERIOD_MINUTES, Pin1CacheValidityPeriod.MINUTES_5.minutes)
        )
    }

    companion object  {
        private const val PREF_KEY_PIN1_CACHE_VALIDITY_PERIOD_MINUTES = "pin1CacheValidityPeriodMinutes"
    }
}
