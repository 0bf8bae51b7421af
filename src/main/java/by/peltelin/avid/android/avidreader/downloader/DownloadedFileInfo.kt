/*
 * Records a download's local file, directory, source URL and DownloadManager id.
 */
package by.peltelin.avid.android.avidreader.downloader

data class DownloadedFileInfo(
    val fileName: String,
    val filePath: String,
    val directory: String,
    val url: String,
    val downloadId: Long
)
