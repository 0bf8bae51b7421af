/*
 * Waits 750 milliseconds, then asks the activity to show its current card.
 */
package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.delay

class DelayedRefreshJob(
    private val activity: MainActivity
) {
    suspend fun invoke() {
        delay(750)
        activity.showCurrentCard()
    }
}
