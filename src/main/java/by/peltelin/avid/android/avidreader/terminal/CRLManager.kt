/*
 * Keeps a fixed set of certificate revocation lists as text files in an app cache directory,
 * downloads them over HTTP and publishes progress for each list through a state flow. The constant
 * map pairs each cache file name with its URL. At construction one CRLLoader is built per entry
 * and given a cache-age lookup and a suspend wrapper around the network update. initCRLManager
 * creates the cache directory that saving relies on, seeds each entry's phase from whether its
 * file exists, starts every loader and reports the failed URLs once all have answered.
 * updateCRLsFromNetwork runs one IO coroutine per name, while downloadBinaryFile and the two
 * status helpers rewrite entries of the shared flow from those threads.
 */
package by.peltelin.avid.android.avidreader.terminal

import android.content.Context
import android.util.Log
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class CRLManager(context: Context, isAppForeground: () -> Boolean) {
    companion object {
        const val TAG = "CRLManager"
        const val cacheDirName = "crlCache"

        /**
         * Keys serve both as cache file names under cacheDir and as the names every other method
         * takes. Values are looked up in reverse by updateCRLsLoadingStatusFlowItem, so each URL
         * maps back to only the first matching name.
         */
        val crls: Map<String, String> = mapOf(
            Pair("kuc.crl", "https://nces.by/wp-content/uploads/certificates/pki/kuc.crl"),
            Pair("ruc.crl", "https://nces.by/wp-content/uploads/certificates/pki/ruc.crl"),
            Pair("stend-gossuok-root-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-root-2019.crl"),
            Pair("stend-gossuok-fl-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-fl-2019.crl"),
            Pair("stend-gossuok-sub-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-sub-2019.crl"),
            Pair("stend-gossuok-tech-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-tech-2019.crl"),
            Pair("otcert-kuc_LLkHK3ma.crl", "https://cdn.belpost.by/storage/file-manager/sertifikaty/otcert-kuc_LLkHK3ma.crl"),
            Pair("otcert_CqBFm0co.crl", "https://cdn.belpost.by/storage/file-manager/sertifikaty/otcert_CqBFm0co.crl"),
            Pair("stend-gossuok-root-2024.crl", "http://dev.vendor.example/ca/crl/stend2-gossuok-root-2024.crl"),
            Pair("stend-gossuok-sub-2024.crl", "http://dev.vendor.example/ca/crl/stend2-gossuok-sub-2024.crl"),
        )
    }

    private val cacheDir = File(context.cacheDir, cacheDirName)

    /**
     * One loader per map entry. Its last lambda downloads just that one name and suspends until
     * the list of failed URLs for it is ready.
     */
    private val crlsLoaders =
        crls.map { (crlName, _) ->
            CRLLoader(crlName, isAppForeground, ::getCacheLastModifyingTime, { updateCRLFromNetworkBlocking(listOf(it)) })
        }

    // Suspends until the download of the given CRLs has finished, returns the failed URLs
    private suspend fun updateCRLFromNetworkBlocking(names: List<String>): List<String> = suspendCoroutine { continuation ->
        updateCRLsFromNetwork(names) { result ->
            continuation.resume(result)
        }
    }

    /**
     * Null when the file is missing, so a caller can tell an absent cache from an old one.
     */
    private fun getCacheLastModifyingTime(name: String): Long? = File(cacheDir, name).takeIf { it.exists() }?.lastModified()

    /**
     * Seeded before the cache directory is created. File.lastModified yields 0 for a missing file,
     * so absent entries start at time 0; initCRLManager fills in their loading phases later.
     */
    private val crlsStatusFlow: MutableStateFlow<List<CRLStatus>> = MutableStateFlow(crls.map { (crlName, url) -> CRLStatus(crlName, url, false, File(cacheDir, crlName).lastModified()) })
    val CRLsStatusFlow: StateFlow<List<CRLStatus>> get() = crlsStatusFlow

    /**
     * Maps a download URL back to its name. A URL outside the map updates nothing.
     */
    private fun updateCRLsLoadingStatusFlowItem(url: String, phase: CRLLoadingStatus.Phase, bytesLoaded: Long?, bytesTotal: Long?, error: Exception?) {
        val crlName = crls.filter { it.value == url }.keys.firstOrNull()
        crlName?.let { updateCRLsStatusFlowItem(it) { crl ->
            crl.copy(crlLoadingStatus = CRLLoadingStatus(phase, bytesLoaded, bytesTotal, error))
        } }
    }

    /**
     * update may rerun its lambda when writers race, so replaceCRL should only build a copy. The
     * changed entry is removed and appended, so list order follows update order rather than map
     * order. An unknown name leaves the list unchanged.
     */
    private fun updateCRLsStatusFlowItem(name: String, replaceCRL: (CRLStatus) -> CRLStatus) {
        crlsStatusFlow.update { oldCRLStatuses ->
            val statuses = oldCRLStatuses.toMutableList()
            statuses.firstOrNull { it.name == name }?.let {
                val changedCrl = replaceCRL(it)
                statuses.remove(it)
                statuses.add(changedCrl)
            }
            statuses
        }
    }

    /**
     * onComplete runs once every loader has reported, on the thread of the last report.
     */
    fun initCRLManager(onComplete: (failedCRLUrls: List<String>) -> Unit) {
        cacheDir.mkdir()

        // Works as a countdown: each loader's name is removed when it reports, and the callback
        // fires when the set is empty.
        val latchList = crls.keys.toMutableSet()
        latchList.forEach {
            updateCRLsStatusFlowItem(it) { crlStatus ->
                crlStatus.copy(
                    crlLoadingStatus = CRLLoadingStatus(
                    if (getCRLFileLastModified(it) == null) CRLLoadingStatus.Phase.NOT_LOADED_YET
                    else CRLLoadingStatus.Phase.FINISHED
                ))
            }
        }
        val failedCRLUrls = java.util.Collections.synchronizedList(mutableListOf<String>())
        crlsLoaders.forEach { crlsLoader ->
            crlsLoader.start { isSuccess ->
                if (!isSuccess) {
                    // The name came from the map itself, so this lookup is never null.
                    failedCRLUrls.add(crls[crlsLoader.crlName]!!)
                }
                // Removal and the emptiness check share one lock, so only one report can see the
                // set become empty.
                synchronized(latchList) {
                    latchList.remove(crlsLoader.crlName)
                    if (latchList.isEmpty()) {
                        onComplete(failedCRLUrls)
                    }
                }
            }
        }
    }

    fun getCRLNames(): List<String> {
        return crls.keys.toList()
    }

    @Throws(IOException::class)
    fun getCRLs(): List<String> {
        // A missing file comes back as an empty string, so the result keeps one entry per
        // configured name, in map order.
        return crls.keys.map { loadCRLDataFromCache(it) }
    }

    @Throws(IOException::class)
    fun getCrlByName(name: String): String? {
        // Null covers both a missing file and an empty one.
        return loadCRLDataFromCache(name).takeIf { it.isNotEmpty() }
    }

    fun updateCRLsFromNetwork(
        names:List<String>,
        onComplete: (failedCRLUrls: List<String>) -> Unit
    ) {

        val failedCRLUrls = java.util.Collections.synchronizedList(mutableListOf<String>())
        // Names not in the map are dropped. An empty list still completes and reports no failures.
        val crlDownloads = names.mapNotNull { crlName ->
            crls[crlName]?.let { crlUrl ->
                CoroutineScope(Dispatchers.IO).async {
                    updateCRLsStatusFlowItem(crlName) { it.copy(isLoadingProcessActive = true) }

                    val result: Result<ByteArray> = downloadBinaryFile(crlUrl)
                    result.onFailure {
                        it.printStackTrace()

                        // downloadBinaryFile only returns DownloadException failures, and each one
                        // carries the URL that failed.
                        val downloadException = it as BaseCtxUtils.DownloadException
                        failedCRLUrls.add(downloadException.url)
                        updateCRLsStatusFlowItem(crlName) { columnCrl ->
                            columnCrl.copy(
                                isLoadingProcessActive = false,
                                lastUpdateError = downloadException,
                            )
                        }
                    }
                    result.onSuccess {
                        // Conversion and disk errors land in the catch below and count as failures
                        // for this URL. For example, createNewFile throws IOException if the cache
                        // directory was never created.
                        try {
                            // Generate CRL
                            val pemCrl = PemUtils.generatePemCrl(it)

                            // Store downloaded CRL file
                            saveCRLDataToCache(crlName, pemCrl)
                            updateCRLsStatusFlowItem(crlName) { columnCrl ->
                                columnCrl.copy(
                                    isLoadingProcessActive = false,
                                    lastUpdateTimeMillis = System.currentTimeMillis(),
                                    lastUpdateError = null,
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            failedCRLUrls.add(crlUrl)
                            updateCRLsLoadingStatusFlowItem(crlUrl, CRLLoadingStatus.Phase.ERROR, null, null, e)
                            updateCRLsStatusFlowItem(crlName) { columnCrl ->
                                columnCrl.copy(isLoadingProcessActive = false, lastUpdateError = e)
                            }
                        }
                    }
                    result
                }
            }
        }

        // Runs on a Default dispatcher thread, so onComplete is called off the main thread once
        // every download has finished, whether it succeeded or not.
        CoroutineScope(Dispatchers.Default).launch {
            crlDownloads.awaitAll()
            onComplete(failedCRLUrls)
        }
    }

    @Throws(IOException::class)
    fun loadCRLDataFromCache(name: String): String {
        val crlFile = File(cacheDir, name)
        val crlData = if (crlFile.exists()) crlFile.readText()
                else ""
        return crlData
    }

    fun getCRLFileLastModified(name: String): Long? {
        val crlFile = File(cacheDir, name)
        if (!crlFile.exists())
            return null

        return crlFile.lastModified()
    }

    /**
     * The old file is deleted first, so the written text is the file's whole new content.
     */
    fun saveCRLDataToCache(name: String, pemData: String) {
        val crlFile = File(cacheDir, name)
        if (crlFile.exists())
            crlFile.delete()

        crlFile.createNewFile()
        crlFile.writeText(pemData)
    }

    /**
     * Blocking: execute runs the request on the calling thread, so callers are the IO coroutines
     * above. Only IOException is turned into a failure with code 0; HTTP errors carry their real
     * status.
     */
    fun downloadBinaryFile(url: String): Result<ByteArray> {
        Log.d("CRLManager", "try to downloadBinaryFile($url)")

        return try {
            updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.IN_PROGRESS, null, null, null)
            val client = OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            val request = Request.Builder()
                .url(url)
                .build()

            client.newCall(request).execute().use { response ->
                val httpCode = response.code
                // Any other status, including other 2xx codes, is a failure. The return exits
                // downloadBinaryFile from inside use, which still closes the response.
                if (httpCode != 200) {
                    val ex = BaseCtxUtils.DownloadException(url, httpCode)
                    Log.w(TAG, "Can't download CRL from $url - http code is $httpCode")
                    updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.ERROR, null, null, ex)
                    return Result.failure(ex)
                }

                // contentLength is -1 when the server sends no length, so the reported total can
                // be -1.
                updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.IN_PROGRESS, 0, response.body!!.contentLength(), null)
                response.body!!.byteStream().use { inputStream ->
                    val bis = BufferedInputStream(inputStream)
                    val outputStream = ByteArrayOutputStream()

                    val data = ByteArray(1024)
                    var count: Int = 0
                    // The loop ends when read returns -1, and progress is pushed after every read,
                    // including that final one. If reads return 1024, 1024 and 452 bytes, the
                    // reported counts are 1024, 2048, 2500 and then 2500 again.
                    while (count >= 0) {
                        count = bis.read(data)
                        if (count > 0)
                            outputStream.write(data, 0, count)
                        updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.IN_PROGRESS, outputStream.size().toLong(), response.body!!.contentLength(), null)
                    }

                    Log.d(TAG, "download size($url): ${outputStream.size()}")
                    // FINISHED only marks the transfer. Conversion and saving happen afterwards in
                    // updateCRLsFromNetwork, which can still set ERROR.
                    updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.FINISHED, outputStream.size().toLong(), response.body!!.contentLength(), null)

                    val result = outputStream.toByteArray()
                    Result.success(result)
                }
            }
        } catch (e: IOException) {
            updateCRLsLoadingStatusFlowItem(url, CRLLoadingStatus.Phase.ERROR, null, null, e)
            e.printStackTrace()
            val ex = BaseCtxUtils.DownloadException(url, 0)
            Result.failure(ex)
        }
    }
}
