/*
 * Counts PROCESS events toward a fixed total of 12, and jumps to that total on any MACRO_DONE
 * event. Other event types and a null type leave the count unchanged.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

class AuthByCanProgressCounter : ProgressCounter {

    override var currentProgress: Int = 0
        private set

    override val totalProgress = 12

    override fun resetCounter() {
        currentProgress = 0
    }

    override fun countSingleOperation(name: String, type: IdCardEngine.TransceiveProgressEvent.Type?) {
        if (type == IdCardEngine.TransceiveProgressEvent.Type.PROCESS) {
            currentProgress += 1
        }
        if (type == IdCardEngine.TransceiveProgressEvent.Type.MACRO_DONE) {
            // The macro name is not checked, so any done event completes the count, even after
            // fewer than 12 steps.
            currentProgress = totalProgress
        }
    }
}
