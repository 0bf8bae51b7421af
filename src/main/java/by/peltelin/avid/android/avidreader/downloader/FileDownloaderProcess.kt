/*
 * Events a download flow can emit; Progress carries downloaded bytes divided by total bytes.
 */
package by.peltelin.avid.android.avidreader.downloader

sealed class FileDownloaderProcess {
    data class Progress(val value: Float) : FileDownloaderProcess()
    data object Finished : FileDownloaderProcess()
    data object Cancelled : FileDownloaderProcess()
}
