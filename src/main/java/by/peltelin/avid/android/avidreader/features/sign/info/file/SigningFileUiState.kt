/*
 * Immutable state of one file download: its URL, download stage and progress, saved location, and
 * a size tracked by its own lookup stage.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file

data class SigningFileUiState(
    val fileUrl: String? = null,
    val downloadingState: SigningFileDownloadingState = SigningFileDownloadingState.NOT_LOADED_YET,
    val downloadingProgress: Float = 0f,
    val loadedDirectory: String? = null,
    val loadedFilename: String? = null,
    val fileSize: Long? = null,
    val fileSizeStatus: FileSizeStatus = FileSizeStatus.NOTHING,
)
