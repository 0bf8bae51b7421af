/*
 * Loads the card whose serial is stored under the "cardId" key in the app preferences, looking it
 * up through the card DAO on the injected IO dispatcher. A missing key yields a failed Result
 * carrying EmptySharedPreferencesValue. A stored serial with no matching card yields success with
 * null.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.DefaultPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Retrieves the card assigned in the app to the current logged in user.
 */
class GetCurrentStoredCard @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
    @AppPrefs private val appPrefs: SharedPreferences,
    @DefaultPrefs private val defaultPrefs: SharedPreferences
) {

    suspend operator fun invoke(): Result<Card?> = withContext(dispatcher) {
        val k = "cardId"
        // Inside run, this is the stored serial string; a null from getString skips run and falls
        // to the elvis failure.
        appPrefs.getString(k, null)?.run {
            Result.success(appDatabase.cardDao().loadBySerial(this))
        } ?: Result.failure(EmptySharedPreferencesValue(k))
    }
}
