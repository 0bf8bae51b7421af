/*
 * Saves the CRL update period, in hours, to the injected app SharedPreferences under the key
 * "crlUpdatePeriodHours", after switching to the injected IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveCrlUpdatePeriodUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    suspend operator fun invoke(
        hours: Int
    ): Result<Unit> = withContext(dispatcher) {
        val editor = appPrefs.edit()
        editor.putInt("crlUpdatePeriodHours", hours)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so success is returned before the value is persisted.
        editor.apply()
        // No range check is made, so negative or zero hours are stored as given.
        Result.success(Unit)
    }
}
