/*
 * Builds a CertInfo for each root CA name that has PEM text in the configurator, keeping the order
 * of RootCaProvider.certificateNames. Each PEM has its markers and whitespace removed, is
 * Base64-decoded to DER and parsed as X.509. Its validity dates are formatted for display, and its
 * issuer and subject names are passed through parseCertInfoReqs.
 */
package app.crl2

import android.util.Base64
import terminal.CertInfo
import terminal.PkiConfigurator
import terminal.PkiConfiguratorImpl
import terminal.RootCaProvider
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat

class CertificateListLoader(
    private val certsProvider: PkiConfigurator,
) {
    fun loadCertificates(): ArrayList<CertInfo> {
        // The cast throws ClassCastException if the provider is any other PkiConfigurator
        // implementation.
        val configurator = certsProvider as PkiConfiguratorImpl
        // Names with no stored PEM are dropped, so the result can be shorter than
        // certificateNames.
        val pemByName = RootCaProvider.certificateNames.map { name ->
            configurator.rootCaProvider.certificates[name]?.let { pem -> Pair(name, pem) }
        }.filterNotNull()
        val result = ArrayList<CertInfo>(pemByName.size)

        for ((name, pem) in pemByName) {
            val body = pem.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "")
            val base64 = body.replace("\\s".toRegex(), "")
            val der = Base64.decode(base64, 0)
            val factory = CertificateFactory.getInstance("X.509")
            val certificate = factory.generateCertificate(ByteArrayInputStream(der)) as X509Certificate
            val issuer = certificate.issuerX500Principal.toString()
            val subject = certificate.subjectX500Principal.toString()
            // The formatter uses the default time zone, so a date renders like "05.03.2021
            // 14:00:00".
            val notBefore = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(certificate.notBefore)
            val notAfter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(certificate.notAfter)
            val issuerInfo = parseCertInfoReqs(issuer)
            val subjectInfo = parseCertInfoReqs(subject)
            val certInfo = CertInfo(name, notBefore, notAfter, issuerInfo, subjectInfo)
            result.add(certInfo)
        }

        return result
    }
}
