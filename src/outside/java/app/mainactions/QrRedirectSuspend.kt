@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mainactions

import android.net.Uri
import android.view.View
import by.peltelin.avid.android.avidreader.activity.MainActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import reporting.ErrorReporter

class QrRedirectSuspend(val url: String,
                       val launchedBy: String,
    val activity: MainActivity,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as QrRedirectSuspend)
            .invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return QrRedirectSuspend(url, launchedBy, activity, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val z = launchedBy

        val y = url

        val z2 = activity

        result.throwOnFailure()

        var responseCode: Int? = null
        var headerLocation: String? = null

        val error: Throwable = try {
            val h = URL(y).openConnection() as HttpURLConnection

            h.connectTimeout = 3000
            responseCode = h.responseCode
            try {
                if (h.responseCode != 302) {
                    throw IllegalStateException()
                }
                headerLocation = h.getHeaderField("Location")

                val uri = Uri.parse(headerLocation)
                    .buildUpon()
                    .appendQueryParameter("launched", z)
                    .build()

                val appDialogManager = z2.appDialogManager
                z2.openLink(uri, appDialogManager.host().config().target)

                return Unit
            } catch (th: Throwable) {
                th
            }
        } catch (th: Throwable) {
            th
        }

        ErrorReporter.report(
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
            val view: View = MainActivity.rootView(z2)
            val string = z2.getString(2131952003, y)
            X5.k_2.u0(appDialogManager, view, string, null, true, 44)
        } else {
            X5.k_2.t0(z2.appDialogManager, MainActivity.rootView(z2), 2131952030, true, 44)
        }
        return Unit
    }
}
