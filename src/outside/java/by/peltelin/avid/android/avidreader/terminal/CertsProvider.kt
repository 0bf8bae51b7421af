package by.peltelin.avid.android.avidreader.terminal

import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

interface CertsProvider {
    fun getPemRootCert(name: String): String
    /**
     * Only this getter declares IOException to Java callers; it may also return null.
     */
    @Throws(IOException::class)
    fun getPemCRL(name: String): String?
    fun forceCRLUpdate(name: String)
    fun getPemCRLFileLastModified(name: String): Long?

    val rootCertNames: List<String>
    val crlNames: List<String>
    val CRLsStatusFlow: StateFlow<List<CRLStatus>>
}
