/*
 * Contract for downloading files keyed by URL string: start with a progress flow, stop, open, and
 * look up details.
 */
package by.peltelin.avid.android.avidreader.downloader

import kotlinx.coroutines.flow.Flow

interface FileDownloader {
    fun startDownloading(uri: String): Flow<FileDownloaderProcess>

    fun stopDownloading(uri: String)

    fun openFile(uri: String)

    fun getDownloadedFileInfo(uri: String): DownloadedFileInfo?
}
