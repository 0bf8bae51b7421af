/*
 * Combined CRL states, crossing load progress with freshness and error outcomes.
 */
package by.peltelin.avid.android.avidreader.terminal

enum class ComplexCrlStatus {
    NOT_LOADED_YET, TOTALLY_OK, OUTDATED,
    DOWNLOADING, UPDATING, OUTDATED_UPDATING,
    DOWNLOADING_ERROR, UPDATING_ERROR, OUTDATED_ERROR,
}
