/*
 * Collects connection settings for an OkHttpClient and applies them when build is called. Setters
 * store their value and return the builder for chaining. The two interceptor methods are the
 * exception: they return Unit and pass the interceptor straight to the wrapped
 * OkHttpClient.Builder. build asks TLSUtil for connection specs based on the operation name and
 * security level. It then adds the stored logging, cookie, TLS, timeout, redirect and bearer
 * settings.
 */
package by.peltelin.avid.android.avidreader.push

import android.content.Context

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Строитель настроек для OkHttpClient - конфигурирует создание экземпляров подключений.
 */
class OkHttpBuilder(val context: Context, val operation: String) {
    companion object {
        /**
         * Default timeouts are in seconds: 45 to connect and 60 to read.
         */
        private const val HTTPS_DEF_TIMEOUT_CONNECT = 45
        private const val HTTPS_DEF_TIMEOUT_READ = 60
    }

    private val builder = OkHttpClient.Builder()
    private var connectTimeout = HTTPS_DEF_TIMEOUT_CONNECT
    private var readTimeout = HTTPS_DEF_TIMEOUT_READ
    /**
     * The security level stays at MAX unless securityLevel is called.
     */
    private var securityLevel = HttpsSecurityLevel.MAX
    private var authBearer: String? = null
    private var sslSocketFactory: SSLSocketFactory? = null
    private var trustManager: X509TrustManager? = null
    private var cookieJar: CookieJar? = null
    private var followRedirects = true
    private var followSslRedirects = true
    private var logging: HttpLoggingInterceptor? = null

    /**
     * These interceptors are added at once, so they run before the logging and bearer interceptors
     * that build adds later.
     */
    fun addInterceptor(value: Interceptor) : Unit {
        builder.addInterceptor(value)
    }

    /**
     * Metoda dobavlyaet NETWORK INTERCEPTOR to CLIENT
     */
    fun addNetworkInterceptor(value: Interceptor) : Unit {
        builder.addNetworkInterceptor(value)
    }

    fun sslSocketFactory(value: SSLSocketFactory): OkHttpBuilder {
        sslSocketFactory = value
        return this
    }

    fun trustManager(value: X509TrustManager): OkHttpBuilder {
        trustManager = value
        return this
    }

    fun authBearer(value: String): OkHttpBuilder {
        authBearer = value
        return this
    }

    fun connectTimeout(value: Int): OkHttpBuilder {
        connectTimeout = value
        return this
    }

    fun readTimeout(value: Int): OkHttpBuilder {
        readTimeout = value
        return this
    }

    fun securityLevel(level: HttpsSecurityLevel): OkHttpBuilder {
        securityLevel = level
        return this
    }

    fun followRedirects(value: Boolean): OkHttpBuilder {
        followRedirects = value
        return this
    }

    fun followSslRedirects(value: Boolean): OkHttpBuilder {
        followSslRedirects = value
        return this
    }

    fun logger(value: HttpLoggingInterceptor?): OkHttpBuilder {
        logging = value
        return this
    }

    fun cookieJar(value: CookieJar): OkHttpBuilder {
        cookieJar = value
        return this
    }

    fun build(): OkHttpClient {
        val connectionSpecs = TLSUtil.generateTLSSpecList(operation, securityLevel)
        // Logging is added only when logger was given a non-null interceptor.
        logging?.let {
            builder.addInterceptor(it)
        }
        cookieJar?.let {
            builder.cookieJar(it)
        }
        val factory = sslSocketFactory
        val manager = trustManager
        // A custom socket factory is applied only together with a trust manager; either one alone
        // is ignored.
        if (factory != null && manager != null) {
            builder.sslSocketFactory(factory, manager)
        }
        builder.apply {
            // Timeouts are stored as whole seconds, so connectTimeout(30) gives a 30-second
            // connect timeout.
            connectionSpecs(connectionSpecs)
                .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
        }
        authBearer?.let {
            // An empty bearer string adds no authentication interceptor; a non-empty one is added
            // last, after logging.
            if (it.isNotEmpty()) {
                val bearerInterceptor = AuthenticationInterceptor(it)
                builder.addInterceptor(bearerInterceptor)
            }
        }

        return builder.build()
    }
}
