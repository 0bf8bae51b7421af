/*
 * Builds a CertInfo for each root certificate the provider names. It parses each PEM as X.509 and
 * extracts the validity dates and the issuer and subject names. Names with no PEM content are
 * dropped, so the result can be shorter than the name list. There is no caching, and the work runs
 * on the caller's thread.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import android.util.Base64
import by.peltelin.avid.android.avidreader.terminal.CertInfo
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import by.peltelin.avid.android.avidreader.util.DateUtil
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.inject.Inject

class LoadRootCertsInfo @Inject constructor(
    private val certsProvider: CertsProvider
) {

    operator fun invoke(): List<CertInfo> {
        // Each name is paired with its PEM text first, so the later map handles only certificates
        // that exist.
        val list = certsProvider.getRootCertNames()
            .map { crlFilename ->
                val pemCert = certsProvider.getPemRootCert(crlFilename)
                pemCert?.let { crlFilename to pemCert }
            }
            .filterNotNull()
        return list.map { crlPair ->
            val crlFilename = crlPair.first
            val pemCert = crlPair.second

            val base64Content = pemCert
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "")
                .replace("\\s".toRegex(), "")
            // Uses the same header, footer and whitespace stripping as for CRLs; a body that is
            // not valid Base64 or not a certificate throws and aborts the whole list.
            val certInputStream = ByteArrayInputStream(Base64.decode(base64Content, Base64.DEFAULT))

            val certFactory = CertificateFactory.getInstance("X.509")
            val cert = certFactory.generateCertificate(certInputStream) as X509Certificate
            val issuerCert = cert.issuerX500Principal.toString()
            val owner = cert.subjectX500Principal.toString()
            // validBefore holds notBefore and validAfter holds notAfter, and they are passed on in
            // that pairing.
            val validBefore = DateUtil.formatDateTime(cert.notBefore)
            val validAfter = DateUtil.formatDateTime(cert.notAfter)
            val issuerCertInfoReqs = x500PrincipalToCertInfoReqs(issuerCert)
            val ownerCertInfoReqs = x500PrincipalToCertInfoReqs(owner)

            return@map CertInfo(
                name = crlFilename,
                notBeforeString = validBefore,
                notAfterString = validAfter,
                issuer = issuerCertInfoReqs,
                subject = ownerCertInfoReqs,
            )
        }
    }

}
