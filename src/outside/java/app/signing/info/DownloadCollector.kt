package app.signing.info

import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import download.Cancelled
import download.DownloadEvent
import download.DownloadedFileInfo
import download.Finished
import download.PartialFileDownloader
import download.Progress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Turns download events into uiState updates and writes the finished file's info into the shared
 * fileInfo ref so the caller can log it.
 */
internal class DownloadCollector(
    private val viewModel: SigningFileViewModel,
    private val fileInfo: Ref.ObjectRef<DownloadedFileInfo?>,
    private val url: String
) : FlowCollector<DownloadEvent> {
    suspend fun handleState(state: DownloadEvent) {
        when (state) {
            is Progress -> {
                viewModel.uiState.update { it.copy(downloadingState = DownloadingState.LOADING_IN_PROGRESS, downloadingProgress = state.value) }
            }
            is Finished -> {
                delay(1000L)

                val pfd = viewModel.downloadedFileUseCase.fileDownloader as PartialFileDownloader
                // If the url is not in downloadedFiles, the state stays unchanged and onDownloaded
                // is not called.
                fileInfo.element = pfd.downloadedFiles[this@DownloadCollector.url]

                fileInfo.element?.let { di: DownloadedFileInfo ->
                    viewModel.uiState.update {
                        // A missing directory or file name shows as N/A.
                        it.copy(
                            downloadingState = DownloadingState.LOADED_AND_READY,
                            loadedDirectory = di.directory ?: "N/A",
                            loadedFilename = di.fileName ?: "N/A"
                        )
                    }
                    // Notified only after uiState shows LOADED_AND_READY.
                    viewModel.downloadListener.onDownloaded(url)
                }
            }
            is Cancelled -> {
                viewModel.uiState.update { it.copy(downloadingState = DownloadingState.CANCELLED) }
            }
        }
    }

    override suspend fun emit(value: DownloadEvent) {
        handleState(value)
    }
}
