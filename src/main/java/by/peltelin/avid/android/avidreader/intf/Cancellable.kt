package by.peltelin.avid.android.avidreader.intf

/**
 * Interface to control of any long-term operations, for example ID-card operations, that can be interrupted
 */
interface Cancellable {
    
    /**
     * Receivers that extend this use cancel() to abort the wait.
     */
    fun cancel()
}
