/*
 * Counts the session's remaining seconds down once per second, writing them into state as a
 * zero-padded MM:SS string. When the counter reaches zero it sets the phase to EXPIRED instead.
 */
package app.onetimecode.work

import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainPhase
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun OneTimeCodeMainViewModel.countdownTicker() {
    while (counter > -1) {
        if (counter > 0) {
            mutableState.update { current ->
                val minutes = counter / 60
                val seconds = counter % 60
                current.copy(countDownTimerString = "%02d:%02d".format(minutes, seconds))
            }
        } else {
            mutableState.update { current ->
                current.copy(phase = OneTimeCodeMainPhase.EXPIRED)
            }
        }
        // The loop also runs at zero, so EXPIRED is set before the counter drops to -1 and ends
        // the loop.
        delay(1000)
        counter -= 1
    }
}
