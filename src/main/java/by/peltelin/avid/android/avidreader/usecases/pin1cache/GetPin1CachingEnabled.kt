/*
 * Reports whether PIN1 caching is on by reading a flag from the app preferences on the IO
 * dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPin1CachingEnabled @Inject constructor(
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        // Caching counts as enabled until the preference is explicitly set to false.
        appPrefs.getBoolean(PREF_KEY_PIN1_CACHING_ENABLED, true)
    }

    companion object  {
        /**
         * Renaming this key hides any stored value, so every user reverts to the default of
         * enabled.
         */
        private const val PREF_KEY_PIN1_CACHING_ENABLED = "pin1CachingEnabled"
    }
}
