/*
 * Stores whether hints are shown under the "showHints" key of the app preferences, working on the
 * IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences
import androidx.core.content.edit
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveHintDisplaySettings @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(showHints: Boolean): Result<Unit> = withContext(dispatcher) {
        appPrefs.edit {
            putBoolean("showHints", showHints)
        }
        // The edit block uses apply by default, so success is returned once the change is made in
        // memory, while the disk write may still be pending.
        Result.success(Unit)
    }

}
