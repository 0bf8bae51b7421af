/*
 * Adds one to the "shareCardCounter" integer in the injected app preferences, starting from 0 when
 * the key is absent, on the IO dispatcher without making the caller wait.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences
import androidx.core.content.edit
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IncrementShareCardCounter @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    operator fun invoke() {
        CoroutineScope(dispatcher).launch {
            // Each call starts its own coroutine, so calls can overlap; the lock on the
            // preferences object keeps one read-and-write from interleaving with another that also
            // locks it, so no increment is lost.
            synchronized(appPrefs) {
                appPrefs.edit {
                    putInt(
                        "shareCardCounter",
                        appPrefs.getInt("shareCardCounter", 0)+1
                    )
                }
            }
        }
    }

}
