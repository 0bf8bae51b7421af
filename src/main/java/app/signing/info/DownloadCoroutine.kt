/*
 * Runs one download for a url by collecting the downloader queue's event flow with a
 * DownloadCollector. If the flow or the collector throws any Exception, it logs the error with the
 * file name and whatever file info was found, and sets the state to ERROR.
 */
package app.signing.info

import by.peltelin.avid.android.avidreader.downloader.DownloadedFileInfo
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileDownloadingState as DownloadingState
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

internal suspend fun downloadCoroutine(viewModel: SigningFileViewModel, url: String) {
    val fileInfo = Ref.ObjectRef<DownloadedFileInfo?>()
    try {
        viewModel.addFileToDownloaderQueue(url).collect(DownloadCollector(viewModel, fileInfo, url))
    } catch (e: Exception) {
        val fileUri = viewModel.fileName
        // The fileInfo entry reads null when the failure came before a finished event filled the
        // reference.
        Logging.logException(e, "Failed to download file", "SigningFileViewModel.handleDownloadButton()", mapOf("uri" to fileUri, "fileInfo" to fileInfo.element.toString()))
        viewModel.mutableState.update { it.copy(downloadingState = DownloadingState.ERROR) }
    }
}
