/*
 * Removes the saved last card id from the app preferences on the IO dispatcher and always reports
 * success.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import androidx.core.content.edit
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearLastCardIdUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcher) {
        // Removing a key that is absent changes nothing and still succeeds; edit applies the
        // change without waiting for the disk write.
        appPrefs.edit { remove("cardId") }
        Result.success(Unit)
    }
}
