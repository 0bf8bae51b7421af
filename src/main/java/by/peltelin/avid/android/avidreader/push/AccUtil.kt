/*
 * Stores the account id, Firebase id and push token for the push layer. On setup, it also builds a
 * fresh OkHttp client with its own in-memory cookie jar. setup must run before the client exists.
 * Calling it again replaces the ids, the cookie store and the client.
 */
package by.peltelin.avid.android.avidreader.push

import android.content.Context
import android.util.Log

import by.peltelin.avid.android.avidreader.BuildConfig

import java.net.CookieManager

import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AccUtil(pusherManager: PusherManager) {
    companion object {
        private const val CLOUD_EDS_TEST_URL = "http://mssp.pushvendor.example:8182"
        private const val TAG = "AccUtil"
    }

    private lateinit var context: Context
    private lateinit var httpPusher: OkHttpClient
    private lateinit var logging: HttpLoggingInterceptor
    private lateinit var cookieJar: CookieJar

    var firebaseId: String = ""
    var accountId: String = ""
        /**
         * Only setup changes the account id, while the token and Firebase id stay writable from
         * outside.
         */
        private set
    var token: String = ""

    fun setup(context: Context, accountId: String, firebaseId: String) {
        this.context = context
        this.accountId = accountId
        this.firebaseId = firebaseId

        logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS

        cookieJar = JavaNetCookieJar(CookieManager())

        var clientBuilder = OkHttpBuilder(context, TAG)
        clientBuilder.cookieJar(cookieJar)
        // Header logging is attached only in debug builds.
        if (BuildConfig.DEBUG) {
            clientBuilder.logger(logging)
        }
        clientBuilder.securityLevel(HttpsSecurityLevel.MIN)
        httpPusher = clientBuilder.build()

        if (BuildConfig.DEBUG) Log.d(TAG, "setup done")
    }

}
