/*
 * Runs retryLoop on the given dispatcher with the caller's value, passing this instance so the
 * loop can reach the preferences.
 */
package app.crl3

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PinAttemptRepository(val scope: CoroutineDispatcher, val prefs: SharedPreferences) {

    suspend fun retryWithDelay(value: Int): Result<Unit> = withContext(scope) {
        retryLoop(this@PinAttemptRepository, value)
    }
}
