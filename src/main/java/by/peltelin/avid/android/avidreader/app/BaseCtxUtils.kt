/*
 * Wraps an Android Context with helpers for resource strings, the app version, toasts, the soft
 * keyboard, asset reading, HTTP downloads and once-per-day checks. Most methods simply forward to
 * the wrapped context. downloadBinaryFile reports failure through a Result instead of throwing.
 * DailyTask keeps, in a private SharedPreferences file, the date each named task was last marked
 * done, with the task name as the key. Its constructor is internal, so outside code gets one from
 * createDailyTask, and as an inner class it uses the context of the BaseCtxUtils that made it.
 */
package by.peltelin.avid.android.avidreader.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Suppress("unused")
open class BaseCtxUtils(val context: Context) {

    /**
     * httpCode holds the response status, or 0 when downloadBinaryFile failed with an IOException
     * before any status was read.
     */
    class DownloadException(val url: String, val httpCode: Int) : Exception("Unable to download from from $url")

    fun getString(resId: Int): String {
        return context.getString(resId)
    }

    fun getString(resId: Int, vararg formatArgs: Any?): String {
        return context.getString(resId, *formatArgs)

    }

    /**
     * Returns this app's own versionName, or "0.0" when the package manager can't find the
     * package; the !! throws NullPointerException if versionName is null.
     */
    fun readAppVersion(): String {
        val manager = context.packageManager
        return try {
            val info = manager.getPackageInfo(context.packageName, 1)
            info.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0.0"
        }
    }

    /**
     * Formats the resource with the version as its one argument, so a resource "Version %s" with
     * version 1.2 yields "Version 1.2".
     */
    fun readAppVersion(defaultTitle: String, app_res_id: Int): String {
        return try {
            context.getString(app_res_id, readAppVersion())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            defaultTitle
        }
    }

    fun toastShort(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Always returns null, so a caller can write field = clearReceiver(field) to unregister and
     * drop its reference in one step.
     */
    fun clearReceiver(receiver: BroadcastReceiver?) : BroadcastReceiver?{
        if (receiver != null) {
            context.unregisterReceiver(receiver)
        }
        return null
    }

    /**
     * Posting to the main looper lets any thread ask for a toast; options is passed straight
     * through as the toast duration.
     */
    fun showToast(message: String, options: Int) {
        val mHandler = Handler(context.mainLooper)
        mHandler.post { Toast.makeText(context.applicationContext, message, options).show() }
    }

    fun showToast(message: String) {
        val mHandler = Handler(context.mainLooper)
        mHandler.post { Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG).show() }
    }

    fun hideKeyboardFrom(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun createDailyTask(name: String): DailyTask {
        return DailyTask(name)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun readStringFromAsset(fileName: String): String {
        // Kotlin's bufferedReader decodes as UTF-8, and use closes the asset stream even if
        // reading throws.
        return context.assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun readBinaryFromAsset(fileName: String): ByteArray {
        return context.assets.open(fileName).use { f ->
            val b = f.readBytes()
            Log.d(TAG, "readBinaryFromAsset(${fileName}): ${b.size}")
            b
        }
    }

    /**
     * Makes a blocking GET with a fresh OkHttpClient, so it must run off the main thread. Only
     * status 200 counts as success; any other code, even another 2xx, becomes a DownloadException
     * with that code.
     */
    fun downloadBinaryFile(url: String): Result<ByteArray> {
        Log.d(TAG, "downloadBinaryFile($url)")
        try {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response: Response ->
                if (response.code != 200) {
                    Log.w(TAG, "Can't download CRL from $url - http code is ${response.code}")
                    return Result.failure(DownloadException(url, response.code))
                } else {
                    response.body?.byteStream().use { r : InputStream? ->
                        val input = BufferedInputStream(r)
                        val output = ByteArrayOutputStream()
                        var count = 0
                        val data = ByteArray(1024)
                        // read returns -1 at end of stream, which ends the loop; the body is
                        // copied in 1024-byte chunks.
                        while (count >= 0) {
                            count = input.read(data)
                            if (count > 0) {
                                output.write(data, 0, count)
                            }
                        }
                        Log.d(TAG, "downloadBinaryFile($url): ${output.size()}")
                        return Result.success(output.toByteArray())
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException is turned into a Result; other exceptions propagate to the caller.
            return Result.failure(DownloadException(url,0))
        }
    }


    inner class DailyTask internal constructor(val name: String) {

        /**
         * An unseen name reads as "", which never equals a formatted date, so a new task reports
         * not done.
         */
        fun isAlreadyDone(): Boolean {
            val sharedPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val d = sharedPreference.getString(name, "")
            val currentDate = currentDateStr
            return d == currentDate
        }

        fun touch() {
            val currentDate = currentDateStr
            val sharedPreference: SharedPreferences =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreference.edit()
            editor.putString(name, currentDate)
            // apply writes to disk in the background, but the new value is visible at once to
            // later reads of the same preferences.
            editor.apply()
        }

        private val currentDateStr: String
            get() {
                // The date is formatted in the device's default time zone, and isAlreadyDone
                // compares strings, so a task marked done yesterday counts as not done today.
                val sdf = SimpleDateFormat("dd.MM.yyyy")
                return sdf.format(Date())
            }
    }


    companion object {
        private const val TAG = "BaseCtxUtils"

        private const val PREFS_NAME = "BaseCtxUtils:DailyTask"

    }
}
