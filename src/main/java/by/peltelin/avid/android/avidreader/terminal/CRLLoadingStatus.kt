/*
 * Immutable snapshot of a CRL download: its phase, optional byte counts and error, defaulting to
 * not-yet-loaded.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CRLLoadingStatus(
    val phase: Phase = Phase.NOT_LOADED_YET,
    val bytesLoaded: Long? = null,
    val bytesTotal: Long? = null,
    val error: Exception? = null
) {
    enum class Phase {
        NOT_LOADED_YET,
        IN_PROGRESS,
        FINISHED,
        ERROR
    }
}
