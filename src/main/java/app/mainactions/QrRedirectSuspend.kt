package app.mainactions

import android.net.Uri
import android.view.View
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
        val z = launchedBy

        val y = url

        val z2 = activity

        var responseCode: Int? = null
        var headerLocation: String? = null

        val error: Throwable = try {
            val h = URL(y).openConnection() as HttpURLConnection

            h.connectTimeout = 3000
            try {
                responseCode = h.responseCode
                if (h.responseCode != 302) {
                    throw IllegalStateException()
                }
                headerLocation = h.getHeaderField("Location")

                val uri = Uri.parse(headerLocation)
                    .buildUpon()
                    .appendQueryParameter("launched", z)
                    .build()

                val appDialogManager = z2.appDialogManager
                z2.processBOAuthUrl(uri, appDialogManager.toolApp.getCardState().getCurrentCard())

                return Unit
            } catch (th: Throwable) {
                th
            } finally {
                h.disconnect()
            }
        } catch (th: Throwable) {
            th
        }

        Logging.logException(
            error, "Service Unavalable message after QR-code scanning",
            "MainActivity.decodedResult()", mapOf(
                "text" to y,
                "launched" to z,
                "connectionResponseCode" to responseCode,
                "headerLocation" to headerLocation
            )
        )

        if (error is IOException) {
            val appDialogManager = z2.appDialogManager
            val view: View = MainActivity.getRootView(z2)
            val string = z2.getString(2131952003, y)
            appDialogManager.showMessage(view, string, error = true)
        } else {
            z2.appDialogManager.showMessage(MainActivity.getRootView(z2), 2131952030, error = true)
        }
        return Unit
    }
}
