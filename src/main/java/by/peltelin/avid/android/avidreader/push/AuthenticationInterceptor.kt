package by.peltelin.avid.android.avidreader.push

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bearer token that OkHttpBuilder.authBearer() gave to every request of the client.
 */
class AuthenticationInterceptor(private val token: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
