/*
 * Tells the FileDownloaderBelTlsPartial-qualified downloader to stop downloading a URL. It passes
 * the URL through with no checks and returns nothing.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader

import by.peltelin.avid.android.avidreader.di.FileDownloaderBelTlsPartial
import by.peltelin.avid.android.avidreader.downloader.FileDownloader
import javax.inject.Inject

class StopDownloading @Inject constructor(
    @FileDownloaderBelTlsPartial private val fileDownloader: FileDownloader
) {
    operator fun invoke(url: String) {
        fileDownloader.stopDownloading(url)
    }
}
