/*
 * Reads the card usage counter on the injected dispatcher and returns it in a successful Result.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetCardUsageCounter @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    suspend operator fun invoke(): Result<Int> = withContext(dispatcher) {
        // Returns 0 until IncrementCardUsageCounter first writes this key.
        Result.success(appPrefs.getInt("cardUsageCounter", 0))
    }
}
