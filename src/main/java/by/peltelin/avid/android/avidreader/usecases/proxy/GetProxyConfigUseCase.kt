/*
 * Supplies proxy configuration bytes, preferring a copy in the app cache directory over a
 * download. invoke runs on the IO dispatcher and checks whether the cache file exists. It then
 * either reads that file or fetches the fixed URL with OkHttp, writing a successful download back
 * to the cache. I/O errors and non-200 responses come back as a failed Result instead of being
 * thrown.
 */
package by.peltelin.avid.android.avidreader.usecases.proxy

import android.content.Context
import android.util.Log
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class GetProxyConfigUseCase(
    @ApplicationContext private val context: Context,
) {

    companion object {
        private const val CONFIG_FILE_NAME = "proxy_config.bin"

        private val TAG: String = GetProxyConfigUseCase::class.java.simpleName
        private const val CONFIG_URL = "https://config.updates.example/v5/update.bin"
    }

    /**
     * The file lives in cacheDir, which Android may clear; the next call then downloads again.
     */
    private val configFile = File(context.cacheDir, CONFIG_FILE_NAME)

    suspend operator fun invoke(): Result<ByteArray> = withContext(Dispatchers.IO) {
        // Presence alone decides, so an existing file is returned even if it is empty; nothing
        // checks its age.
        return@withContext if (isInCache()) {
            Log.d(TAG, "use config from cache")
            getConfigFromCache()
        } else {
            Log.d(TAG, "download config")
            val result = downloadConfig()
            // Only successful downloads are cached, so a failed attempt is retried on the next
            // call.
            if (result.isSuccess) {
                saveToCache(result.getOrThrow())
            }
            return@withContext result
        }
    }

    private fun isInCache(): Boolean = configFile.exists()

    private fun getConfigFromCache(): Result<ByteArray> {
        return try {
            val bytes = FileInputStream(configFile).use {
                it.readBytes()
            }
            Result.success(bytes)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    private fun downloadConfig(): Result<ByteArray> {
        return try {
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            val request: Request = Request.Builder()
                .url(CONFIG_URL)
                .build()

            val response = client.newCall(request).execute()
            // Any code other than 200, including other 2xx codes, counts as failure; the response
            // is closed here because its body is never read.
            if (response.code != 200) {
                response.close()
                return Result.failure(
                    BaseCtxUtils.DownloadException(
                        url = CONFIG_URL,
                        httpCode = response.code
                    )
                )
            }
            // The whole payload is read into memory, and use closes the body stream afterwards.
            val bytes = response.body!!.byteStream().use { it.readBytes() }
            Result.success(bytes)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    private fun saveToCache(byteArray: ByteArray) {
        if (configFile.exists()) configFile.delete()
        configFile.createNewFile()
        configFile.writeBytes(byteArray)
    }
}
