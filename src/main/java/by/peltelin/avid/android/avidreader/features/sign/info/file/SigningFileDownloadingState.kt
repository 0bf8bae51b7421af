/*
 * Stages of a file download: not started, loading, ready, cancelled or failed.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file

enum class SigningFileDownloadingState {
    NOT_LOADED_YET,
    LOADING_IN_PROGRESS,
    LOADED_AND_READY,
    CANCELLED,
    ERROR,
}
