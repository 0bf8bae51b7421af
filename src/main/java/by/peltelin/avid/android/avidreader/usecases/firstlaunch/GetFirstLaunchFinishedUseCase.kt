/*
 * Reads the first-launch flag on the caller's thread.
 */
package by.peltelin.avid.android.avidreader.usecases.firstlaunch

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs

import javax.inject.Inject

class GetFirstLaunchFinishedUseCase @Inject constructor(
    @AppPrefs private val appPrefs: SharedPreferences
) {

    operator fun invoke(): Boolean {
        // A missing key yields false, so a fresh install reports the first launch as not finished.
        return appPrefs.getBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, false)
    }
}
