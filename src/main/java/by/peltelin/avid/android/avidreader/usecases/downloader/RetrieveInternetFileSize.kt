/*
 * Finds the size a server reports for a URL. It opens a connection on the IO dispatcher and reads
 * the content length. Errors, including a malformed URI, are logged with the URI and returned as a
 * failed Result.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.logging.Logging
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RetrieveInternetFileSize @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(uri: String): Result<Long> {
        return withContext(dispatcher) {
            try {
                val url = URL(uri)
                val connection = url.openConnection()
                // The finally block disconnects HTTP connections whether or not connect throws.
                // Other connection types are left as they are.
                try {
                    connection.connect()
                    // contentLength is an Int and is -1 when the length is unknown or above
                    // Int.MAX_VALUE, so a successful Result can hold -1.
                    Result.success(connection.contentLength.toLong())
                } finally {
                    (connection as? HttpURLConnection)?.disconnect()
                }
            } catch (e: Exception) {
                Logging.logException(e, "Error during retrieve internet file size", "RetrieveInternetFileSize", mapOf("uri" to uri))
                Result.failure(e)
            }
        }
    }
}
