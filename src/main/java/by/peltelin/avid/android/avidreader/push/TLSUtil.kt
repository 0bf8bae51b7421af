/*
 * Builds the list of OkHttp connection specs for a given security level. generateTLSSpecList logs
 * the call in debug builds, sends MID to the MAX branch, and hands off to genTLSSpecList. That
 * method always returns a list with exactly one spec. For NONE it is cleartext; otherwise it is a
 * TLS spec with a fixed cipher-suite set and TLS 1.0 to 1.2.
 */
package by.peltelin.avid.android.avidreader.push

import android.util.Log
import by.peltelin.avid.android.avidreader.BuildConfig
import by.peltelin.avid.android.avidreader.push.HttpsSecurityLevel.MAX
import by.peltelin.avid.android.avidreader.push.HttpsSecurityLevel.MID
import by.peltelin.avid.android.avidreader.push.HttpsSecurityLevel.MIN
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.TlsVersion

object TLSUtil {

    private val TAG = "TLSUtil"

    private val WORK_CIPHER_SUITE_DHT = "TLS_DHT_BIGN_WITH_BELT_CTR_MAC_HBELT"
    private val WORK_CIPHER_SUITE_DHE = "TLS_DHE_BIGN_WITH_BELT_CTR_MAC_HBELT"

    fun generateTLSSpecList(
        operation: String,
        securityLevel: HttpsSecurityLevel
    ): List<ConnectionSpec> {
        if (BuildConfig.DEBUG) Log.d(
            TAG,
            "[${operation}]generateTLSSpecList(securityLevel=$securityLevel"
        )
        // MID uses the same cipher suites as MAX
        return when (securityLevel) {
            MAX, MID -> genTLSSpecList(HttpsSecurityLevel.MAX)
            MIN -> genTLSSpecList(HttpsSecurityLevel.MIN)
            HttpsSecurityLevel.NONE -> genTLSSpecList(HttpsSecurityLevel.NONE)
        }
    }

    private fun genTLSSpecList(securityLevel: HttpsSecurityLevel): List<ConnectionSpec> {
        val specList: MutableList<ConnectionSpec> = ArrayList()
        // NONE returns before any builder is made, so the cleartext spec carries no cipher-suite
        // or TLS-version limits.
        if (securityLevel === HttpsSecurityLevel.NONE) {
            specList.add(ConnectionSpec.CLEARTEXT)
            return specList
        }

        // Starts from MODERN_TLS, then the calls below replace its cipher suites and TLS versions.
        val csBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)

        if (securityLevel === MAX || securityLevel === MID) {
            csBuilder.cipherSuites(
                WORK_CIPHER_SUITE_DHT,
                WORK_CIPHER_SUITE_DHE
            )
        } else {
            // MIN allows the same two suites as MAX plus four ECDHE CBC suites; toString()
            // supplies the suite names as strings for this call.
            csBuilder.cipherSuites(
                WORK_CIPHER_SUITE_DHT,
                WORK_CIPHER_SUITE_DHE,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA.toString(),
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA.toString(),
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA.toString(),
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA.toString()
            )
        }

        // Only TLS 1.0, 1.1 and 1.2 are enabled; TLS 1.3 is not in this spec.
        csBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)

        specList.add(csBuilder.build())
        return specList
    }

}
