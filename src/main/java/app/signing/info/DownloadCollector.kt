/*
 * Turns each download event from a flow into an update of the view model's mutable state. Progress
 * events mark loading with the reported value, a finished event looks up the downloaded file for
 * the url, and a cancelled event marks the download cancelled. The collector shares the fileInfo
 * reference with whoever created it, so the file info found on finish can still be read after
 * collection, for example when a failure is logged.
 */
package app.signing.info

import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import by.peltelin.avid.android.avidreader.downloader.DownloadedFileInfo
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess as DownloadEvent
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess.Cancelled
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess.Finished
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess.Progress
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileDownloadingState as DownloadingState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DownloadCollector(
    private val viewModel: SigningFileViewModel,
    private val fileInfo: Ref.ObjectRef<DownloadedFileInfo?>,
    private val url: String
) : FlowCollector<DownloadEvent> {
    suspend fun handleState(state: DownloadEvent) {
        when (state) {
            is Progress -> {
                viewModel.mutableState.update { it.copy(downloadingState = DownloadingState.LOADING_IN_PROGRESS, downloadingProgress = state.value) }
            }
            is Finished -> {
                // Suspends for 1000 ms before the lookup, and the state keeps its last progress
                // values until then.
                delay(1000L)

                // If the url has no downloaded file, the state stays unchanged.
                fileInfo.element = viewModel.getLastDownloadedFileInfo(this@DownloadCollector.url)

                fileInfo.element?.let { di: DownloadedFileInfo ->
                    viewModel.mutableState.update {
                        it.copy(
                            downloadingState = DownloadingState.LOADED_AND_READY,
                            loadedDirectory = di.directory ?: "N/A",
                            loadedFilename = di.fileName ?: "N/A"
                        )
                    }
                }
            }
            is Cancelled -> {
                viewModel.mutableState.update { it.copy(downloadingState = DownloadingState.CANCELLED) }
            }
        }
    }

    /**
     * Each emitted event is handled by handleState, one at a time and in the order it arrives.
     */
    override suspend fun emit(value: DownloadEvent) {
        handleState(value)
    }
}
