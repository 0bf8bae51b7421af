/*
 * Asks the FileDownloaderBelTlsPartial-qualified downloader what it holds about a URL's last
 * download and returns that DownloadedFileInfo unchanged.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader

import by.peltelin.avid.android.avidreader.di.FileDownloaderBelTlsPartial
import by.peltelin.avid.android.avidreader.downloader.DownloadedFileInfo
import by.peltelin.avid.android.avidreader.downloader.FileDownloader
import javax.inject.Inject

class GetLastDownloadedFileInfo @Inject constructor(
    @FileDownloaderBelTlsPartial private val fileDownloader: FileDownloader
) {
    /**
     * A null from the downloader is passed straight through, so callers must handle it.
     */
    operator fun invoke(url: String): DownloadedFileInfo? {
        return fileDownloader.getDownloadedFileInfo(url)
    }
}
