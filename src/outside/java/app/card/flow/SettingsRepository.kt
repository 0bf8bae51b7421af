/*
 * Reads the stored card on the injected dispatcher, delegating the work to a CardIdLoader built
 * around this repository. The outcome comes back as a Result, so callers test it with getOrNull.
 */
package app.card.flow

import android.content.SharedPreferences
import app.card.db.Card
import by.peltelin.avid.android.avidreader.db.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SettingsRepository(
    private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
    private val appPrefs: SharedPreferences,
    defaultPrefs: SharedPreferences,
) {
    suspend fun readStoredState(): Result<Card> = withContext(dispatcher) {
        CardIdLoader(this@SettingsRepository).readStoredState()
    }
}
