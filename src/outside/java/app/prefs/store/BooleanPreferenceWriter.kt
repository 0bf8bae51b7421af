/*
 * Stores the flag under a fixed key on the given dispatcher through the edit extension, which
 * applies the change asynchronously by default. Failures come back in the Result.
 */
package app.prefs.store

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BooleanPreferenceWriter(
    private val scope: CoroutineDispatcher,
    private val appPrefs: SharedPreferences
) {
    suspend fun storeFlag(flag: Boolean) = withContext(scope) {
        runCatching {
            appPrefs.edit { putBoolean("yolo", flag) }
        }
    }
}
