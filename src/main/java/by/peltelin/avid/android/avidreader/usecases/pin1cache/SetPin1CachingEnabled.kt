/*
 * Turns PIN1 caching on or off on the IO dispatcher by first clearing any cached value, then
 * storing the flag under "pin1CachingEnabled" in the app preferences.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import androidx.core.content.edit
import by.peltelin.avid.android.avidreader.di.AppPrefs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPin1CachingEnabled @Inject constructor(
    @AppPrefs private val appPrefs: SharedPreferences,
    private val clearPin1Cache: ClearPin1Cache,
) {

    suspend operator fun invoke(enabled: Boolean) = withContext(Dispatchers.IO) {
        clearPin1Cache()
        appPrefs.edit {
            putBoolean("pin1CachingEnabled", enabled)
        }
    }
}
