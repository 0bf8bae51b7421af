/*
 * Builds JSON TLS parameters from root and intermediate certificates bundled in the app assets
 * plus the CRLs held by a CRLManager, and uses them to create a TLS client. setup must run first:
 * it initializes both certificate managers and creates crlManager, which the TLS and CRL methods
 * depend on. A coroutine started in setup copies every CRL status list from crlManager into
 * updateCrlsResultFlow. updateCrls suspends until a network update of all known CRL names reports
 * completion.
 */
package by.peltelin.avid.android.avidreader.terminal

import android.app.ActivityManager
import android.content.Context
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tls.Client
import tls.Tls

class CAStorageCachedParallelLoadingImpl(
    private val context: Context
) : CAStorage, CertsProvider {

    /**
     * Both managers load their files from the APK assets through readBinaryFromAsset.
     */
    private val rootCertsManager = RootCertsManager(::readBinaryFromAsset)
    private val subCertsManager = SubCertsManager(::readBinaryFromAsset)

    /**
     * Assigned only in setup, so calling getTLSParams or any CRL method before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var crlManager: CRLManager

    /**
     * Starts as an empty list until crlManager emits its first status list.
     */
    private val updateCrlsResultFlow = MutableStateFlow<List<CRLStatus>>(emptyList())

    override fun getUpdateCrlsEventsFlow(): StateFlow<List<CRLStatus>> {
        return updateCrlsResultFlow;
    }

    override fun setup() {
        rootCertsManager.init()
        subCertsManager.init()
        crlManager = CRLManager(
            context,
            ::isAppForeground
        )

        // Each emitted status list replaces the value of updateCrlsResultFlow.
        CoroutineScope(Dispatchers.IO).launch {
            crlManager.CRLsStatusFlow.collect {
                updateCrlsResultFlow.value = it
            }
        }

        crlManager.initCRLManager { allCrlsExists -> }
    }

    @Throws(IOException::class)
    override fun getTLSParams(): String {
        // CRLs are read at call time, so each call reflects the CRLs crlManager holds at that
        // moment.
        val pki = Pki(
            rootCertsManager.getRootCertsList(),
            subCertsManager.getSubCertsList(),
            crlManager.getCRLs()
        )
        val config = Config(emptyList(), true, true)
        val tlsParams = TlsParams(pki, null, config)
        return Json.encodeToString(tlsParams)
    }

    override fun launchWithClient(operation: (Client) -> Unit) {
        // The JSON is encoded as US-ASCII bytes, and operation runs on the new client through
        // apply; the client is not returned.
        Tls.newTLSClient(getTLSParams().toByteArray(Charsets.US_ASCII), null)
            .apply(operation)
    }

    private fun readBinaryFromAsset(filename: String): ByteArray {
        return context.assets.open(filename).use { it.readBytes() }
    }

    private fun isAppForeground(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as background.
        val appProcesses = activityManager.runningAppProcesses ?: return false

        // Returns true only when some process with foreground importance lists this app's package
        // name.
        for (processInfo in appProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (packageName in processInfo.pkgList) {
                    if (packageName == context.packageName) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getRootCertNames(): List<String> {
        return rootCertsManager.getRootCertNames()
    }

    override fun getPemRootCert(name: String): String? {
        return rootCertsManager.getRootCertsByName(name)
    }

    override fun getCrlNames(): List<String> {
        return crlManager.getCRLNames()
    }

    override fun getCRLsStatusFlow(): StateFlow<List<CRLStatus>> {
        return crlManager.CRLsStatusFlow
    }

    @Throws(IOException::class)
    override fun getPemCRL(name: String): String? {
        return crlManager.getCrlByName(name)
    }

    override fun forceCRLUpdate(name: String) {
        // The completion callback is a no-op, so callers are not told when this single-CRL update
        // finishes.
        crlManager.updateCRLsFromNetwork(listOf(name)) {}
    }

    override fun getPemCRLFileLastModified(name: String): Long? {
        return crlManager.getCRLFileLastModified(name)
    }

    /**
     * Resumes only when updateCRLsFromNetwork invokes its completion callback; if that callback is
     * never called, this coroutine stays suspended.
     */
    override suspend fun updateCrls() {
        suspendCoroutine { continuation ->
            crlManager.updateCRLsFromNetwork(crlManager.getCRLNames()) { continuation.resume(Unit) }
        }
    }

    private companion object {
        const val TAG = "CAStorageCachedParallelLoadingImpl"
    }
}
