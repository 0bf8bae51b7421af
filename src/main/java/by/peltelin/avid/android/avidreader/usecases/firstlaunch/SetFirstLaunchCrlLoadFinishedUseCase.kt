/*
 * Sets the shared first-launch key to true on the injected dispatcher, and
 * GetFirstLaunchFinishedUseCase then reads that key.
 */
package by.peltelin.avid.android.avidreader.usecases.firstlaunch

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SetFirstLaunchCrlLoadFinishedUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(): Result<Unit> = withContext(dispatcher) {
        val editor: SharedPreferences.Editor = appPrefs.edit()
        editor.putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true)
        // apply() updates memory at once but writes to disk in the background, so the success
        // result does not confirm that the value was persisted.
        editor.apply()
        Result.success(Unit)
    }
}
