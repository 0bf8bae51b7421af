/*
 * Writes a card id into the app preferences under the key "cardId" on the IO dispatcher and
 * reports success.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import androidx.core.content.edit
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveLastCardIdUseCase @Inject constructor(
  @IoDispatcher private val dispatcher: CoroutineDispatcher,
  @AppPrefs private val appPrefs: SharedPreferences,
) {

  suspend operator fun invoke(id: String?): Result<Unit> = withContext(dispatcher) {
    // The core-ktx edit block applies without committing by default, so success can return before
    // the write reaches disk; a null id removes the key.
    appPrefs.edit {
      putString("cardId", id)
    }
    return@withContext Result.success(Unit)
  }
}
