/*
 * Reads on the injected dispatcher whether hints should be shown, and returns the answer in a
 * successful Result.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetHintDisplaySettings @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(): Result<Boolean> = withContext(dispatcher) {
        // A missing key defaults to true, so hints stay on until false is stored.
        Result.success(appPrefs.getBoolean("showHints", true))
    }
}
