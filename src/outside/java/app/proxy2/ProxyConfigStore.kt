/*
 * Keeps a file path under the app cache directory, while loadConfig switches to Dispatchers.IO and
 * returns success(null) without reading that file.
 */
package app.proxy2

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProxyConfigStore(context: Context) {
    val configFile = File(context.cacheDir, "proxy_config.bin")

    suspend fun loadConfig(): Result<ProxyConfig?> = withContext(Dispatchers.IO) {
        runCatching {
            null
        }
    }

    companion object {
        @JvmField
        val TAG = ProxyConfigStore::class.java.simpleName
    }
}
