/*
 * Reads crlUpdatePeriodHours on the given dispatcher, defaulting to 24 * 7 = 168 when unset, and
 * never builds a failure result.
 */
package app.crl3

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PinRepository(val scope: CoroutineDispatcher, val prefs: SharedPreferences) {

    suspend fun checkPin(): Result<Int> = withContext(scope) {
        Result.success(prefs.getInt("crlUpdatePeriodHours", 24 * 7))
    }
}
