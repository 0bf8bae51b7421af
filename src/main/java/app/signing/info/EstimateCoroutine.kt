/*
 * Estimates the remote size of the view model's file. It first clears the size and sets the status
 * to ESTIMATION, then stores the size as ESTIMATED on success, or prints the error and sets ERROR
 * on failure.
 */
package app.signing.info

import by.peltelin.avid.android.avidreader.features.sign.info.file.FileSizeStatus
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import kotlinx.coroutines.flow.update

internal suspend fun estimateCoroutine(viewModel: SigningFileViewModel) {

    viewModel.mutableState.update { it.copy(fileSize = null, fileSizeStatus = FileSizeStatus.ESTIMATION) }

    val fileUri = viewModel.fileName
    // With a null fileName nothing more runs, so the status stays ESTIMATION.
    if (fileUri != null) {
        val estimateFileSize = viewModel.retrieveInternetFileSize(fileUri)
        if (estimateFileSize.isSuccess) {
            val fileSize = estimateFileSize.getOrThrow()

            viewModel.mutableState.update {
                it.copy(
                    fileSize = fileSize,
                    fileSizeStatus = FileSizeStatus.ESTIMATED
                )
            }
        }

        // A Result is either a success or a failure, so only one of the two updates runs.
        val fileSize = estimateFileSize.exceptionOrNull()
        if (fileSize != null) {
            fileSize.printStackTrace()

            viewModel.mutableState.update { it.copy(fileSize = null, fileSizeStatus = FileSizeStatus.ERROR) }
        }
    }
}
