/*
 * Downloads a file through the terminal client, decodes its base64 body and writes it into the
 * public Downloads directory, then can open it with a viewer app. startDownloading returns a
 * callback flow: progress 0 is sent at once, the request runs in an IO coroutine, and progress 1
 * is sent after the file is written. The synchronized map keyed by the requested uri links the
 * calls: it holds null while a download runs and the file info once written.
 * getDownloadedFileInfo, openFile and stopDownloading read or clear that entry, so openFile finds
 * a file only after a download for the same uri has finished.
 */
package by.peltelin.avid.android.avidreader.downloader

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class BelTlsFileDownloader(
    val context: Context,
    val pureTerminalClient: PureTerminalClient
) : FileDownloader {

    companion object {
        private const val TAG = "BelTlsFileDownloader"
    }

    /**
     * Written from the IO coroutine and read by the other public methods, hence the synchronized
     * wrapper; a present key with a null value means started but not yet written.
     */
    private val urlsToFiles: MutableMap<String, DownloadedFileInfo?> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Returns the first quoted value, e.g. attachment; filename="report.pdf" gives report.pdf; an
     * unquoted filename=report.pdf yields null and makes the download fail.
     */
    private fun extractFileName(content: String): String? {
        val fileNameRegex = """filename="([^"]+)"""".toRegex()
        val matchResult = fileNameRegex.find(content)
        return matchResult?.groups?.get(1)?.value
    }

    override fun startDownloading(uri: String): Flow<FileDownloaderProcess> {
        return callbackFlow {
            Log.i(TAG, "startDownloading: $uri")
            // Clears any info from an earlier download of the same uri, so getDownloadedFileInfo
            // returns null until this one finishes.
            urlsToFiles[uri] = null
            // Any throwable escaping the job, including the ones thrown below, reaches this
            // handler and closes the flow with it, so the collector receives the error.
            val loadingJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> close(throwable) }).launch {
                val response = pureTerminalClient.downloadFile(uri)
                if (response.isSuccess) {
                    response.getOrThrow().let { pureTerminalClientResponse ->

                        val contentDisposition =
                            pureTerminalClientResponse.headers?.get("Content-Disposition")
                        // Each failed check below follows the same pattern: log, send progress 0,
                        // close the flow with the error, then throw so the rest of the job does
                        // not run.
                        if (pureTerminalClientResponse.headers == null) {
                            Log.e(
                                TAG,
                                "Failed to download file: $uri. The response headers field is null.",
                                EmptyHeadersException()
                            )
                            trySend(FileDownloaderProcess.Progress(0f))
                            close(EmptyHeadersException())
                            throw EmptyHeadersException()
                        }
                        Log.i(TAG, "contentDisposition: $contentDisposition")
                        if (contentDisposition == null) {
                            Log.e(
                                TAG,
                                "Failed to download file: $uri. The contentDisposition field is null.",
                                EmptyContentDispositionException()
                            )
                            trySend(FileDownloaderProcess.Progress(0f))
                            close(EmptyContentDispositionException())
                            throw EmptyContentDispositionException()
                        }
                        val filename =
                            extractFileName(contentDisposition)
                        Log.i(TAG, "filename: $filename")
                        if (filename == null) {
                            Log.e(
                                TAG,
                                "Failed to download file: $uri. Bad contentDisposition content structure. Can't extract the filename.",
                                BadContentDispositionException()
                            )
                            trySend(FileDownloaderProcess.Progress(0f))
                            close(BadContentDispositionException())
                            throw BadContentDispositionException()
                        }

                        val actualFilename =
                            actualFilename(filename)
                        Log.i(TAG, "actual filename: $actualFilename")

                        // The body is expected as base64 text; a missing body throws, and the
                        // handler at the scope closes the flow with that exception.
                        val data = pureTerminalClientResponse.body?.let { CommonUtils.fromBase64(it) }
                            ?: throw BelTlsFileDownloaderEmptyBodyException()

                        val downloadsDir =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        Log.i(TAG, "downloadsDir: $downloadsDir")
                        var destinationFile = File(downloadsDir, actualFilename)
                        // On a name clash the stem is cut to 230 characters and _<millis> is
                        // inserted before the extension, e.g. an existing a.pdf leads to
                        // a_<millis>.pdf.
                        if (destinationFile.exists()) {
                            val filenameExtension =
                                actualFilename.substringAfterLast(".")
                            val filenamePart =
                                actualFilename.substringBeforeLast(".").take(230)
                            val timestamp =
                                "_${System.currentTimeMillis()}"
                            // Without a dot, substringAfterLast returns the whole name, so the
                            // extension is left out and readme becomes readme_<millis>.
                            val newFilename = if ('.' in actualFilename) "$filenamePart$timestamp.$filenameExtension" else "$filenamePart$timestamp"
                            destinationFile = File(downloadsDir, newFilename)
                        }
                        Log.i(TAG, "destinationFile: $destinationFile")
                        FileOutputStream(destinationFile).channel.use { outputChannel ->
                            Log.i(
                                TAG,
                                "Try to write downloaded data (size: ${data.size}bytes) to the file (${destinationFile.absolutePath})"
                            )
                            outputChannel.write(ByteBuffer.wrap(data))
                            Log.i(TAG, "Data has been written to the file successfully")
                        }
                        // The display name stays actualFilename even when the file was renamed on
                        // a clash; filePath is the file actually written, and openFile uses that
                        // path.
                        urlsToFiles[uri] = DownloadedFileInfo(
                            actualFilename,
                            destinationFile.absolutePath,
                            downloadsDir.absolutePath,
                            uri,
                            0L
                        )
                        Log.i(TAG, "urlsToFiles[uri]: ${urlsToFiles[uri]}")

                        trySend(FileDownloaderProcess.Progress(1f))
                        close()
                    }
                } else {
                    response.exceptionOrNull()?.let {
                        Log.e(TAG, "Failed to download file: $uri.", it)
                        close(it)
                        throw it
                    }

                }
            }
            // Sent from the producer right after launching, while the job runs concurrently.
            trySend(FileDownloaderProcess.Progress(0f))
            // Keeps the flow open until the job calls close or the collector cancels; in the
            // latter case the download job is cancelled too.
            awaitClose {
                loadingJob.cancel()
            }
        }
    }

    /**
     * Only forgets the entry; the download job is bound to the flow's collection, not to this
     * call.
     */
    override fun stopDownloading(uri: String) {
        urlsToFiles.remove(uri)
    }

    override fun getDownloadedFileInfo(uri: String): DownloadedFileInfo? =
        urlsToFiles[uri]

    override fun openFile(uri: String) {
        val downloadedFileInfo =
            urlsToFiles[uri]
        if (downloadedFileInfo != null) {
            // The authority must match a FileProvider declared by the app, and the file must lie
            // in one of its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                File(downloadedFileInfo.filePath)
            )
            val mimeType: String? = getMimeType(fileUri)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, mimeType)
                // Lets the viewer app read the content uri, which it could not access otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null result means no installed app handles this uri and type; the failure is
            // logged and shown to the user instead of letting startActivity throw.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val exception = BelTlsFileDownloaderException("No application to open the file.")
                Logging.logException(
                    exception,
                    "Failed to open file",
                    "BelTlsFileDownloader.openFile(uri)",
                    mapOf("uri" to uri, "fileUri" to fileUri, "mimeType" to mimeType)
                )
                Toast.makeText(
                    context,
                    "No application to open the file",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Reached when no download for this uri finished, or the entry was removed by
            // stopDownloading.
            Log.e(TAG, "Failed to open file: $uri. The file info is null.")
        }

    }

    private fun getMimeType(uri: Uri): String? {
        // FileProvider uris have the content scheme, so the resolver branch is the usual one; the
        // extension lookup covers other schemes.
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val contentResolver = context.contentResolver
            contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Names with any forbidden character are replaced by a timestamp name that keeps the text
     * after the last dot, e.g. a/b.pdf becomes yyyy-MM-dd_HH-mm-ss.pdf with the current time.
     */
    private fun actualFilename(filename: String): String {
        if (isFileNameValid(filename)) return filename

        val extension = filename.substringAfterLast('.', "")

        val newFilename = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Date())
        val newFullFilename = "$newFilename.$extension"

        Logging.logEvent(
            "REPLACE_DOWNLOAD_FILENAME",
            mapOf(
                "oldFilename" to filename,
                "newFilename" to newFilename,
                "extension" to extension,
                "newFullFilename" to newFullFilename
            )
        )

        return newFullFilename
    }

    private fun isFileNameValid(fileName: String): Boolean {
        // A name passes only if none of its characters is in this list; an empty name passes.
        val forbiddenChars = listOf('\\', '/', ':', '*', '?', '"', '<', '>', '|')
        return fileName.all { it !in forbiddenChars }
    }

}
