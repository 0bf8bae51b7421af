/*
 * Counts every call to the name-only callback toward a total of 58, ignoring the name; the
 * interface's two-argument default routes events here without their type.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

class LoadProcessCardProgressCounter : ProgressCounter {

    override var currentProgress: Int = 0
        private set

    override val totalProgress = 58

    override fun resetCounter() {
        currentProgress = 0
    }

    override fun countSingleOperation(name: String) {
        currentProgress += 1
    }
}
