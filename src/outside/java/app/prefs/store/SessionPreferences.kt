/*
 * Reads the current session value on the given dispatcher and returns a Result that carries any
 * thrown failure instead of raising it.
 */
package app.prefs.store

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SessionPreferences(
    private val scope: CoroutineDispatcher,
    private val appPrefs: SharedPreferences
) {
    suspend fun fetchSession() = withContext(scope) {
        runCatching {
            appPrefs.getString(PREFERENCES_KEY_CURRENT_SESSION, "")
        }
    }
}
