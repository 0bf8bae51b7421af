/*
 * Downloads a URL with the system DownloadManager and reports progress as a flow. startDownloading
 * enqueues a request that saves into the public Downloads directory under the URL's last path
 * segment. It records the URL-to-id mapping in url2task, then polls the DownloadManager row on an
 * IO coroutine every 5 ms, emitting progress fractions and recording where the file lands.
 * stopDownloading and openFile find the download id by URL, so they act only after
 * startDownloading has run for that same URL. openFile checks the status and hands the file to a
 * viewer app through a FileProvider URI.
 */
package by.peltelin.avid.android.avidreader.downloader

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DownloadManagerBasedFileDownloader(
    val context: Context
) : FileDownloader {
    /**
     * The !! throws at construction if the service cannot be obtained.
     */
    private val downloadManager = context.getSystemService(DownloadManager::class.java)!!

    /**
     * Written from the IO polling loop and read by getDownloadedFileInfo; it holds whatever the
     * most recent loop iteration of any download recorded.
     */
    private var lastDownloadedFileInfo: DownloadedFileInfo? = null

    /**
     * Concurrent map because polling loops and UI calls touch it from different threads; starting
     * the same URL again overwrites the id, so stop and open then target the newer download.
     */
    private val url2task = ConcurrentHashMap<String, Long>()

    override fun startDownloading(uri: String): Flow<FileDownloaderProcess> {
        return callbackFlow {
            val title = getFilenameFromUriString(uri)
            val subPath = Environment.DIRECTORY_DOWNLOADS

            val request = DownloadManager.Request(Uri.parse(uri))
                .setTitle(title)
                .setDescription("Downloading a file")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalPublicDir(subPath, title)

            val id = downloadManager.enqueue(request)
            url2task[uri] = id

            // Poll the download manager for progress until the file is fully loaded
            val loadingJob = CoroutineScope(Dispatchers.IO).launch {
                // Ends when progress reaches 1, when the download fails or is removed, or when
                // the collector goes away and awaitClose cancels this job.
                while (true) {
                    // A fresh query each iteration, filtered to this single download id.
                    val query = DownloadManager.Query().setFilterById(id)
                    val cursor: Cursor = downloadManager.query(query)

                    // No row means the id no longer exists in the DownloadManager.
                    if (cursor.moveToFirst()) {
                        val bytesLoadedColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        val bytesDownloaded = cursor.getInt(bytesLoadedColumnIndex)

                        val bytesTotalColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val bytesTotal = cursor.getInt(bytesTotalColumnIndex)

                        val lastLocalURIColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                        val lastLocalURI = cursor.getString(lastLocalURIColumnIndex)

                        // The local URI can still be null before the manager assigns a
                        // destination, so info is recorded only once it exists.
                        if (lastLocalURI != null) {
                            val fileName =
                                getFilenameFromUriString(lastLocalURI)

                            lastDownloadedFileInfo = DownloadedFileInfo(
                                fileName = fileName,
                                filePath = lastLocalURI,
                                directory = subPath,
                                url = uri,
                                downloadId = id
                            )
                        }

                        // A total of -1 means the size is not known yet, and no progress is sent;
                        // for example 2500 of 10000 bytes gives 0.25.
                        if (bytesTotal != -1) {
                            val progress = bytesDownloaded.toFloat() / bytesTotal
                            trySend(FileDownloaderProcess.Progress(progress))

                            // Exact float equality holds only when downloaded bytes equal the
                            // total.
                            if (progress == 1f) {
                                // close() completes the flow for the collector, and break stops
                                // polling.
                                cursor.close()
                                close()
                                break
                            }
                        }

                        val statusColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        // A failed download ends the flow without emitting any further value.
                        if (cursor.getInt(statusColumnIndex) == DownloadManager.STATUS_FAILED) {
                            cursor.close()
                            close()
                            break
                        }
                    } else {
                        // The download is gone, e.g. removed by stopDownloading.
                        cursor.close()
                        close()
                        break
                    }
                    cursor.close()

                    // Short pause between polls; delay is also the point where cancellation of the
                    // job takes effect.
                    delay(5)
                }
            }

            // The polling job runs in its own CoroutineScope, not as a child of this flow, so it
            // must be cancelled here when the channel closes or the collector stops.
            awaitClose { loadingJob.cancel() }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Removing the download makes the next poll find no row, which closes that flow; an unknown
     * URL does nothing.
     */
    override fun stopDownloading(uri: String) {
        url2task[uri]?.let {
            downloadManager.remove(it)
        }
    }

    override fun openFile(uri: String) {
        url2task[uri]?.let { openDownloadedFile(it) }
    }

    /**
     * Returns the info last recorded by any polling loop, whichever URL is passed.
     */
    override fun getDownloadedFileInfo(uri: String): DownloadedFileInfo? {
        return lastDownloadedFileInfo
    }

    private fun getFilenameFromUriString(uri: String): String {
        // Text after the last slash: a string without slashes comes back whole, and a trailing
        // slash gives an empty string.
        return uri.substringAfterLast('/')
    }

    /**
     * Suppresses the lint warning that getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    private fun openDownloadedFile(downloadId: Long) {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            // Only successful downloads are opened; any other status, or a missing row, does
            // nothing.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val uri =
                    Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))

                val file = File(uri.path)
                // The authority must match a FileProvider declared for this package, and
                // getUriForFile throws if the file lies outside its configured paths.
                val fileUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    file
                )

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(fileUri, getMimeType(fileUri))
                    // Lets the receiving app read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Required because the context may not be an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // resolveActivity is null when no installed app handles this data and type.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "No application to open the file", Toast.LENGTH_SHORT).show()
                }
            }
        }
        cursor.close()
    }

    private fun getMimeType(uri: Uri): String? {
        // FileProvider URIs use the content scheme, so calls from openDownloadedFile take this
        // branch.
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr: ContentResolver = context.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(
                uri.toString()
            )
            // The extension is lowercased so that, for example, "PDF" still maps to a MIME type.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
    }
}
