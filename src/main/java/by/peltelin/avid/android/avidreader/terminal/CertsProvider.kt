/*
 * Supplies root certificates and CRLs by name as PEM text and lets callers force or await CRL
 * refreshes. getPemCRL may throw IOException. Per-CRL status is published as a StateFlow list that
 * collectors can observe.
 */
package by.peltelin.avid.android.avidreader.terminal

import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

interface CertsProvider {
    fun getPemRootCert(name: String): String?
    @Throws(IOException::class)
    fun getPemCRL(name: String): String?
    fun forceCRLUpdate(name: String)
    fun getPemCRLFileLastModified(name: String): Long?

    fun getRootCertNames(): List<String>
    fun getCrlNames(): List<String>
    fun getCRLsStatusFlow(): StateFlow<List<CRLStatus>>

    /** Downloads every CRL again; returns when all downloads have ended. */
    suspend fun updateCrls()
}
