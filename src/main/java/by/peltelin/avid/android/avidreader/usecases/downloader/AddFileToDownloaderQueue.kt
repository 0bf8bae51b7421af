/*
 * Starts downloading a URL through the FileDownloader chosen by the FileDownloaderBelTlsPartial
 * qualifier. It hands back that downloader's FileDownloaderProcess flow unchanged, so callers
 * watch progress directly from the downloader.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader

import by.peltelin.avid.android.avidreader.di.FileDownloaderBelTlsPartial
import by.peltelin.avid.android.avidreader.downloader.FileDownloader
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AddFileToDownloaderQueue @Inject constructor(
    @FileDownloaderBelTlsPartial private val fileDownloader: FileDownloader
) {
    operator fun invoke(url: String): Flow<FileDownloaderProcess> =
        fileDownloader.startDownloading(url)
}
