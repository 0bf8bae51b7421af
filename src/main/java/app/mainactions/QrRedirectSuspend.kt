package app.mainactions

import android.net.Uri
import android.view.View
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.logging.Logging
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/**
 * Follows a task URL that a scanned QR code or a one-time code gave: its service answers with a redirect to the deep
 * link of the task, which MainActivity opens with "launched" set to how the URL came (launchedBy). An unreachable
 * service or any other answer is shown as an error.
 */
class QrRedirectSuspend(val url: String,
                       val launchedBy: String,
    val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    /** Launched in a coroutine scope: the request blocks its thread until the service answers. */
    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    fun invokeSuspend(): Any? {
        var responseCode: Int? = null
        var headerLocation: String? = null

        val error: Throwable = try {
            val connection = URL(url).openConnection() as HttpURLConnection

            connection.connectTimeout = 3000
            try {
                responseCode = connection.responseCode
                if (connection.responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
                    throw IllegalStateException()
                }
                headerLocation = connection.getHeaderField("Location")

                val uri = Uri.parse(headerLocation)
                    .buildUpon()
                    .appendQueryParameter("launched", launchedBy)
                    .build()

                val appDialogManager = activity.appDialogManager
                activity.processBOAuthUrl(uri, appDialogManager.toolApp.getCardState().getCurrentCard())

                return Unit
            } catch (th: Throwable) {
                th
            } finally {
                connection.disconnect()
            }
        } catch (th: Throwable) {
            th
        }

        Logging.logException(
            error, "Service Unavalable message after QR-code scanning",
            "MainActivity.decodedResult()", mapOf(
                "text" to url,
                "launched" to launchedBy,
                "connectionResponseCode" to responseCode,
                "headerLocation" to headerLocation
            )
        )

        if (error is IOException) {
            val appDialogManager = activity.appDialogManager
            val view: View = MainActivity.getRootView(activity)
            val string = activity.getString(R.string.redirect_service_unavailable_f, url)
            appDialogManager.showMessage(view, string, error = true)
        } else {
            activity.appDialogManager.showMessage(MainActivity.getRootView(activity), R.string.redirect_no_task, error = true)
        }
        return Unit
    }
}
