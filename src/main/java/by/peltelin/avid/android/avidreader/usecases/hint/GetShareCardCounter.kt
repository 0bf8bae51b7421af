/*
 * Reads the share-card counter on the injected dispatcher and returns it in a successful Result.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetShareCardCounter @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    suspend operator fun invoke(): Result<Int> = withContext(dispatcher) {
        // A missing key reads as 0, and the key string must match whatever code writes this
        // counter.
        Result.success(appPrefs.getInt("shareCardCounter", 0))
    }
}
