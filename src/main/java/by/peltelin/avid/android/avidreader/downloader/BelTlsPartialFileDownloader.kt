/*
 * Downloads a file through a TLS terminal client in fixed-size byte ranges, saves it to the public
 * Downloads folder and opens it in an outside viewer. startDownloading sends a HEAD request to
 * read the length and name, then loadPartialData fetches each range as a base64 body and joins the
 * decoded parts. urlsToFiles is shared state between these steps. A key mapped to null marks a
 * running download, and stopDownloading removes the key so that the loop throws
 * InterruptedDownloadingException before its next part. After the write, the entry holds the
 * DownloadedFileInfo that getDownloadedFileInfo and openFile read.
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
import by.peltelin.avid.android.avidreader.terminal.TLSResponse
import by.peltelin.avid.android.avidreader.terminal.TlsHeaders
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.util.CommonUtils

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import tls.Client

class BelTlsPartialFileDownloader(
    val context: Context,
    val pureTerminalClient: PureTerminalClient) : FileDownloader {

    /**
     * Synchronized because the IO coroutine writes it while callers read it from other threads;
     * key present with null means in progress, non-null means finished.
     */
    internal val urlsToFiles: MutableMap<String, DownloadedFileInfo?> = Collections.synchronizedMap(mutableMapOf())

    companion object {
        private const val TAG = "BelTlsPartialFileDownloader"
    }

    /**
     * Reads the quoted plain form filename="..." and returns what lies between the quotes, or null
     * if it is absent.
     */
    private fun extractFileName(content: String): String? =
        Regex("filename=\"([^\"]+)\"").find(content)?.groups?.get(1)?.value

    /**
     * Reads the extended form filename*=UTF-8''... up to the next double quote and percent-decodes
     * it with Uri.decode, so "report%20v2.pdf" becomes "report v2.pdf".
     */
    private fun extractUtfFileName(content: String): String? =
        Regex("filename\\*=UTF-8''([^\"]+)").find(content)?.groups?.get(1)?.value.let(Uri::decode)

    override fun startDownloading(uri: String): Flow<FileDownloaderProcess> = callbackFlow {
        Log.i(TAG, "startDownloading: $uri")

        // The null entry must exist before the loop starts, because loadPartialData treats a
        // missing key as cancellation.
        urlsToFiles[uri] = null
        // Runs in its own IO scope rather than as a child of the producer; the handler closes the
        // flow with the error, so HEAD, parsing and write failures reach the collector as a flow
        // exception.
        val loadingJob = CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> close(e) }) {
            trySend(FileDownloaderProcess.Progress(0f))
            val header = loadFileHeader(uri)
            val partialDataSize = extractContentLengthFromHeader(header)
            val filename = extractFileNameFromHeader(header)

            val data = try {
                loadPartialData(
                    uri = uri,
                    size = partialDataSize,
                    onProgress = { trySend(FileDownloaderProcess.Progress(it)) })
            } catch (exception: InterruptedDownloadingException) {
                // Cancelled is sent instead of Finished, and no file is written.
                trySend(FileDownloaderProcess.Cancelled)
                close()
                return@launch
            }

            val downloadsFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            Log.i(TAG, "downloadsDir: $downloadsFolderPath")

            var destinationFile: File = File(downloadsFolderPath, filename)
            // On a name clash, the part before the last dot is cut to 230 chars and a millisecond
            // timestamp is appended, e.g. "report.pdf" becomes "report_<millis>.pdf". A name with
            // no dot gets no extension, so "data" becomes "data_<millis>".
            if (destinationFile.exists()) {
                val fileExtension = filename.substringAfterLast('.')
                val fileNameWithoutExtension = filename.substringBeforeLast('.').take(230)
                destinationFile = File(
                    downloadsFolderPath,
                    if ('.' in filename) "${fileNameWithoutExtension}_${System.currentTimeMillis()}.${fileExtension}"
                    else "${fileNameWithoutExtension}_${System.currentTimeMillis()}"
                )
            }

            Log.i(TAG, "destinationFile: $destinationFile")

            FileOutputStream(destinationFile).channel.use {
                Log.i(TAG, "Try to write downloaded data (size: ${data.size}bytes) to the file (${destinationFile.absolutePath})")
                it.write(ByteBuffer.wrap(data))
                Log.i(TAG, "Data has been written to the file successfully")
            }

            // filePath is the path after any rename on a clash, while fileName keeps the name
            // taken from the header.
            urlsToFiles[uri] = DownloadedFileInfo(
                url = uri,
                filePath = destinationFile.absolutePath,
                directory = downloadsFolderPath.absolutePath,
                fileName = filename,
                downloadId = 0L,
            )
            Log.i(TAG, "urlsToFiles[uri]: ${urlsToFiles[uri]}")
            trySend(FileDownloaderProcess.Progress(1f))
            // Finished follows Progress(1f); close then ends the flow for the collector.
            trySend(FileDownloaderProcess.Finished)
            close()
        }

        trySend(FileDownloaderProcess.Progress(0f))
        // Keeps the producer open until close is called; if the collector stops first, the
        // download job is cancelled.
        awaitClose { loadingJob.cancel() }
    }

    /**
     * Also drops a finished entry, after which getDownloadedFileInfo returns null and openFile
     * only logs an error.
     */
    override fun stopDownloading(uri: String) {
        urlsToFiles.remove(uri)
    }

    override fun getDownloadedFileInfo(uri: String): DownloadedFileInfo? = urlsToFiles[uri]

    override fun openFile(uri: String) {
        val fileInfo = urlsToFiles[uri]

        if (fileInfo != null) {
            // Wraps the saved path as a content Uri under the authority "<packageName>.provider",
            // so another app can read it with the granted permission.
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                File(fileInfo.filePath))

            val mimeType = getMimeType(fileUri)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Required when starting an activity from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // resolveActivity is null when no installed app handles this Uri and type, which leads
            // to the log and toast instead of a crash.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Logging.logException(
                    BelTlsFileDownloaderException("No application to open the file."),
                    description = "Failed to open file",
                    caughtOn = "BelTlsPartialFileDownloader.openFile(uri)",
                    params = mapOf("uri" to uri, "fileUri" to fileUri, "mimeType" to mimeType))

                Toast.makeText(context, "No application to open the file", Toast.LENGTH_SHORT).show()
            }
        }
        else {
            Log.e(TAG, "Failed to open file: $uri. The file info is null.")
        }
    }

    /**
     * FileProvider Uris have the content scheme, so openFile reaches the ContentResolver branch;
     * other Uris are mapped by their lowercased extension and may give null.
     */
    private fun getMimeType(uri: Uri): String? {
        val mimeType: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val contentResolver: ContentResolver = context.contentResolver
            mimeType = contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }

        return mimeType
    }

    /**
     * A name holding any rejected character is replaced by a timestamp plus the old extension,
     * e.g. "a:b.pdf" becomes "yyyy-MM-dd_HH-mm-ss.pdf". With no dot the extension is "", so the
     * result ends in a bare dot.
     */
    private fun actualFilename(filename: String): String {
        if (isFileNameValid(filename)) return filename

        val fileExtension = filename.substringAfterLast('.', "")
        val currentDateAndTime = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Date())
        val actualFilename = "${currentDateAndTime}.${fileExtension}"
        Logging.logEvent(
            "REPLACE_DOWNLOAD_FILENAME",
            mapOf(
                "oldFilename" to filename,
                "newFilename" to currentDateAndTime,
                "extension" to fileExtension,
                "newFullFilename" to actualFilename))
        return actualFilename
    }

    /**
     * Accepts any name free of these nine characters; an empty name passes, since all is true on
     * an empty string.
     */
    private fun isFileNameValid(fileName: String): Boolean {
        val invalidCharacters = listOf('\\', '/', ':', '*', '?', '"', '<', '>', '|')
        return fileName.all { it !in invalidCharacters }
    }

    internal fun loadFileHeader(uri: String): Map<String, String> {
        // getOrThrow rethrows the client's failure unchanged, so that case is not logged here.
        val tlsResponse = pureTerminalClient.downloadFile(url = uri, method = "HEAD").getOrThrow()

        return tlsResponse.headers ?: BelTlsFileDownloaderException("No headers data").let {
            Logging.logException(
                e = it,
                description = "No headers data",
                caughtOn = "BelTlsPartialFileDownloader.loadFileHeader(uri)",
                params = mapOf("uri" to uri))
            throw it
        }
    }

    internal fun extractContentLengthFromHeader(headers: Map<String, String>) : Long {
        // The lookup is case-sensitive on "Content-Length"; a non-numeric value makes toLong throw
        // NumberFormatException, which is not logged.
        return headers["Content-Length"]?.toLong() ?: BelTlsFileDownloaderException("No content length").let {
            Logging.logException(
                e = it,
                description = "No content length",
                caughtOn = "BelTlsPartialFileDownloader.extractContentLengthFromHeader(uri)",
                params = mapOf("headers" to headers))
            throw it
        }
    }

    internal fun extractFileNameFromHeader(headers: Map<String, String>) : String {
        val fileNameHeader = headers["Content-Disposition"] ?: BadContentDispositionException().let {
            Logging.logException(
                e = it,
                description = "Empty header",
                caughtOn = "BelTlsPartialFileDownloader.extractFileNameFromHeader(uri)",
                params = mapOf("headers" to headers))
            throw it
        }

        // downloadedFileName calculation
        val utfFileName = extractUtfFileName(fileNameHeader)
        Log.i(TAG, "utfFilename: $utfFileName")
        val defFileName = extractFileName(fileNameHeader)
        Log.i(TAG, "defFilename: $defFileName")
        // The extended UTF-8 name wins over the plain one when both are present.
        val downloadedFileName: String = utfFileName ?: defFileName ?: BelTlsFileDownloaderException("No file name").let {
            Logging.logException(
                e = it,
                description = "Can't extract the filename.",
                caughtOn = "BelTlsPartialFileDownloader.extractFileNameFromHeader(uri)",
                params = mapOf(
                    "contentDisposition" to fileNameHeader,
                    "utfFilename" to utfFileName,
                    "defFilename" to defFileName,
                    "filename" to null))
            throw it
        }

        Log.i(TAG, "filename: $downloadedFileName")
        val actualFileName = actualFilename(downloadedFileName)
        Log.i(TAG, "actual filename: $actualFileName")
        return actualFileName
    }

    internal fun loadPartialData(uri: String, size: Long, onProgress: (Float) -> Unit): ByteArray {
        // bytes requested per range request
        val ptSize = 4096 - 48

        // Rounded up, so an exact multiple of ptSize gets no extra part and size 0 gets none. For
        // size 10000 and ptSize 4048: (10000 + 4047) / 4048 = 3 parts, 0..4047, 4048..8095 and
        // 8096..12143. The last range reaches past size.
        val numOfParts = ((size + ptSize - 1) / ptSize)
        val parts = mutableListOf<ByteArray>()
        // One TLS client is reused for every range request of this download.
        val tls = pureTerminalClient.getTlsClient().getOrThrow()
        for (i in 0 until numOfParts) {
            // Checked before each part, so a stop takes effect only between requests, never during
            // one.
            if (!urlsToFiles.containsKey(uri)) {
                throw InterruptedDownloadingException()
            }
            val range = (i * ptSize until (i + 1) * ptSize)
            val response = downloadFile(tls, uri, range).getOrThrow()
            val body = response.body ?: throw BelTlsFileDownloaderException()

            // Each body is base64 text; a body that does not decode aborts the whole download.
            val part = CommonUtils.fromBase64(body) ?: throw BelTlsFileDownloaderException()
            parts.add(part)
            // Reported after part i, so three parts give 0, 0.33 and 0.67, and the 1f below marks
            // the end.
            onProgress(i.toFloat() / numOfParts)
        }

        // Each step allocates a new array holding the bytes so far plus the next part; zero parts
        // give an empty array.
        val data = parts.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
        onProgress(1f)

        return data
    }

    /**
     * Sends a GET with an empty body and the headers as JSON, then parses the UTF-8 reply as a
     * TLSResponse. Only Error subclasses become a failed Result; an Exception from execute or
     * decoding leaves the method.
     */
    private fun downloadFile(tls: tls.Client, url: String, rangeBytes: LongRange?): Result<TLSResponse> =
        try {
            val headers = mutableMapOf<String, String>()
            if (rangeBytes != null) {
                // LongRange.last is inclusive, as the HTTP Range header expects, so part 1 is sent
                // as "bytes=4048-8095".
                headers["Range"] = "bytes=${rangeBytes.first}-${rangeBytes.last}"
            }
            val jsonHeaders = Json.encodeToString<TlsHeaders>(TlsHeaders(headers))

            val response = tls.execute(
                "GET",
                url,
                "".toByteArray(Charsets.US_ASCII),
                jsonHeaders.toByteArray(Charsets.US_ASCII))
            Result.success(Json.decodeFromString<TLSResponse>(String(response, Charsets.UTF_8)))
        }
        catch (error: Error) {
            Result.failure(error)
        }
}
