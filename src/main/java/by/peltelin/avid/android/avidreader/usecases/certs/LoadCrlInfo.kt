/*
 * Reads a PEM CRL through CertsProvider, parses it as X.509 and packs its issuer and update dates
 * into a CrlInfo. Results go into LoadCrlInfoCache, keyed by file name and the file's
 * last-modified time, so an unchanged file is parsed only once. A null result means the provider
 * had no content for that name.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import android.util.Base64
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import by.peltelin.avid.android.avidreader.terminal.CrlInfo
import by.peltelin.avid.android.avidreader.util.DateUtil
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Чтение файла, содержащего PEM CRL сертификаа, в нужном формате
 * */
class LoadCrlInfo @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val certsProvider: CertsProvider
) {

    suspend operator fun invoke(
        fileName: String,
    ): CrlInfo? {
        return withContext(dispatcher) {
            // пытаемся взять из кэша
            val CACHE_KEY = fileName
            // When the provider gives no modification time, the cache lookup is skipped and the
            // file is parsed again.
            val fileLastModified = certsProvider.getPemCRLFileLastModified(fileName)
            if (fileLastModified != null) {
                LoadCrlInfoCache.get(CACHE_KEY, fileLastModified)?.let {
                    return@withContext it
                }
            }

            // A missing file returns null here, but malformed content throws later, during
            // decoding or parsing.
            val content = certsProvider.getPemCRL(fileName) ?: return@withContext null

            // Removes the PEM header and footer and all whitespace, including line breaks, which
            // leaves one Base64 string for decoding.
            val base64Content = content
                .replace("-----BEGIN X509 CRL-----", "")
                .replace("-----END X509 CRL-----", "")
                .replace("\\s".toRegex(), "")
            val certInputStream = ByteArrayInputStream(Base64.decode(base64Content, Base64.DEFAULT))

            val certFactory = CertificateFactory.getInstance("X.509")
            val crl = certFactory.generateCRL(certInputStream) as X509CRL
            val issuerCert = crl.issuerX500Principal.toString()
            val nextUpdate = DateUtil.formatDateTime(crl.nextUpdate)
            val thisUpdate = DateUtil.formatDateTime(crl.thisUpdate)
            // The raw millisecond values are kept alongside the formatted strings, because
            // GetCRLComplexStatus compares nextUpdateDateLong with the clock.
            val nextUpdateLong = crl.nextUpdate.time
            val thisUpdateLong = crl.thisUpdate.time
            val issuerCertInfoReqs = x500PrincipalToCertInfoReqs(issuerCert)

            val result = CrlInfo(
                name = fileName,
                nextUpdateDateString = nextUpdate,
                thisUpdateDateString = thisUpdate,
                nextUpdateDateLong = nextUpdateLong,
                thisUpdateDateLong = thisUpdateLong,
                issuer = issuerCertInfoReqs
            )

            // добавляем в кэш
            val fileLastModified2 = certsProvider.getPemCRLFileLastModified(fileName)
            // The result is cached only when a modification time is available, paired with the
            // time read after parsing, and only when it matches the time read before parsing.
            if (fileLastModified2 != null && fileLastModified2 == fileLastModified) {
                LoadCrlInfoCache.set(
                    fileName = CACHE_KEY,
                    lastModified = fileLastModified2,
                    value = result,
                )
            }

            // The result is returned whether or not it was cached, so a file that changed during
            // parsing still gives this result once.
            result
        }
    }

}
