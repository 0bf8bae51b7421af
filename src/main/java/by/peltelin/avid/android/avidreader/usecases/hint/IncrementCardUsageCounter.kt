/*
 * Adds one to the counter that GetCardUsageCounter reads, and the call returns before the update
 * runs.
 */
package by.peltelin.avid.android.avidreader.usecases.hint

import android.content.SharedPreferences

import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IncrementCardUsageCounter @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    // Fire-and-forget: the counter is updated in a new scope on the dispatcher.
    operator fun invoke() {
        CoroutineScope(dispatcher).launch {
            // The lock makes concurrent increments run one at a time, and apply() updates memory
            // at once, so two calls starting from 3 give 5, not 4.
            synchronized(appPrefs) {
                val editor = appPrefs.edit()
                // At Int.MAX_VALUE the addition wraps to Int.MIN_VALUE.
                editor.putInt("cardUsageCounter", appPrefs.getInt("cardUsageCounter", 0) + 1)
                editor.apply()
            }
        }
    }
}
