/*
 * Counts PROCESS events toward an estimated total of 199 that grows whenever the count reaches it,
 * so the count never equals the total before the DiscoverCard macro ends. Only a MACRO_DONE for
 * that macro name sets the count equal to the total.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

class DiscoverCardProgressCounter : ProgressCounter {

    override var currentProgress: Int = 0
        private set

    private val MACRO_1_NAME = "DiscoverCard"

    override var totalProgress = 199
        private set

    override fun resetCounter() {
        currentProgress = 0
    }

    override fun countSingleOperation(name: String, type: IdCardEngine.TransceiveProgressEvent.Type?) {
        if (type == IdCardEngine.TransceiveProgressEvent.Type.PROCESS) {
            currentProgress += 1
            // Example: the 199th PROCESS event makes both values 199, so the total becomes 200 and
            // stays one step ahead.
            if (totalProgress == currentProgress) {
                totalProgress += 1
            }

        }
        if (type == IdCardEngine.TransceiveProgressEvent.Type.MACRO_DONE) {
            if (name == MACRO_1_NAME) {
                currentProgress = totalProgress
            }
        }
    }
}
