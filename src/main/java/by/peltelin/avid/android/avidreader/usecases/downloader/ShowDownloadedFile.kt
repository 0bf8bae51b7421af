/*
 * Asks the FileDownloaderBelTlsPartial-qualified downloader to open the file it downloaded for a
 * URL. It adds no checks or error handling of its own.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader

import by.peltelin.avid.android.avidreader.di.FileDownloaderBelTlsPartial
import by.peltelin.avid.android.avidreader.downloader.FileDownloader
import javax.inject.Inject

class ShowDownloadedFile @Inject constructor(
    @FileDownloaderBelTlsPartial private val fileDownloader: FileDownloader
) {
    operator fun invoke(url: String) {
        fileDownloader.openFile(url)
    }
}
