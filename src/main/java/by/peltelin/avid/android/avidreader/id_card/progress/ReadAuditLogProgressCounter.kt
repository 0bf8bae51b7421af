/*
 * Counts PROCESS events toward a fixed total of 11, held in a private companion constant. A
 * MACRO_DONE event completes the count only when its name is exactly READ_AUDIT_LOG; any other
 * done event leaves the count as it is.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

class ReadAuditLogProgressCounter : ProgressCounter {

    override var currentProgress: Int = 0
        private set

    override val totalProgress = TOTAL_PROGRESS

    override fun resetCounter() {
        currentProgress = 0
    }

    override fun countSingleOperation(name: String, type: IdCardEngine.TransceiveProgressEvent.Type?) {
        if (type == IdCardEngine.TransceiveProgressEvent.Type.PROCESS) {
            currentProgress += 1
        }
        if (type == IdCardEngine.TransceiveProgressEvent.Type.MACRO_DONE) {
            // The name match is exact and case-sensitive, so a differently spelled macro name
            // never completes the count.
            if (name == "READ_AUDIT_LOG") {
                currentProgress = totalProgress
            }
        }
    }

    companion object {
        private const val TOTAL_PROGRESS = 11
    }

}
