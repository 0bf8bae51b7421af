package app.signing.info

import app.analytics2.AnalyticsLogger
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import download.DownloadedFileInfo
import download.PartialFileDownloader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

internal suspend fun downloadCoroutine(viewModel: SigningFileViewModel, url: String) {
    // Shared with the collector so the catch block can log its lookup.
    val fileInfo = Ref.ObjectRef<DownloadedFileInfo?>()
    // Any Exception ends in ERROR. An unset fileInfo is logged as "null".
    try {
        val fileDownloader = viewModel.fileDownloadUseCase.fileDownloader as PartialFileDownloader
        fileDownloader.download(url).collect(DownloadCollector(viewModel, fileInfo, url))
    } catch (e: Exception) {
        val fileUri = viewModel.fileUri
        AnalyticsLogger.logError(e, "Failed to download file", "SigningFileViewModel.handleDownloadButton()", mapOf("uri" to fileUri, "fileInfo" to fileInfo.element.toString()))
        viewModel.uiState.update { it.copy(downloadingState = DownloadingState.ERROR) }
    }
}
