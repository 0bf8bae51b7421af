/*
 * Reads the stored clearance flag on the given dispatcher, using false when it is unset. It
 * returns the flag as AppSettings inside a Result that holds any thrown failure.
 */
package app.prefs.settings

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CardSettingsStore(
    private val scope: CoroutineDispatcher,
    private val appPrefs: SharedPreferences
) {
    suspend fun loadSettings() = withContext(scope) {
        runCatching {
            val enabled = appPrefs.getBoolean(PREFERENCES_KEY_ACCEPT_CLEARANCE_DEFAULT, false)
            AppSettings(enabled)
        }
    }
}
