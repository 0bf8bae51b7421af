package by.peltelin.avid.android.avidreader.usecases.certs

import android.app.Application
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.terminal.TLSResponse
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings' certificates and CRLs, and the TLS clients the CA storage makes from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertsAndCrlsTest {

    @Test
    fun rootCertificatesAreTheShippedCas() {
        CrlFixture().use { f ->
            f.setup()
            val roots = LoadRootCertsInfo(f.caStorage)()

            assertEquals(listOf("kuc.cer", "root.cer", "kuc_62BNcDsS.cer", "stend-gossuok-root-2024.cer"), roots.map { it.name })
            val kuc = roots.first()
            assertEquals("kuc CA", kuc.subject?.commonName)
            assertEquals("Security test PKI", kuc.subject?.organization)
            assertEquals("BY", kuc.subject?.country)
            assertEquals(kuc.subject, kuc.issuer)
        }
    }

    @Test
    fun anIssuerNameWithAnEmptyAttributeIsStillRead() {
        val issuer = x500PrincipalToCertInfoReqs(X500Principal("CN=kuc CA, OU=, O=Security test PKI, C=BY").toString())
        assertEquals("kuc CA", issuer.commonName)
        assertEquals("", issuer.organizationalUnit)
        assertEquals("Security test PKI", issuer.organization)
    }

    @Test
    fun updateCrlRefreshesOneOutdatedCrl() {
        CrlFixture().use { f ->
            // the distribution points hand out CRLs whose next update was due half an hour ago
            f.server.validity(30 * 60_000L)
            f.setup().awaitFirstLoad()
            val complexStatus = GetCRLComplexStatus(f.io, LoadCrlInfo(f.io, f.caStorage))
            fun status(name: String) = runBlocking {
                complexStatus(LoadCRLsStatusFlow(f.caStorage)().value.first { it.name == name })
            }
            assertEquals(ComplexCrlStatus.OUTDATED, status("kuc.crl"))

            f.server.validity(7 * 86_400_000L)
            UpdateCRL(f.caStorage)("kuc.crl")

            f.await { status("kuc.crl") == ComplexCrlStatus.TOTALLY_OK }
            assertEquals(ComplexCrlStatus.OUTDATED, status("ruc.crl"))
            assertEquals(2, f.server.requests("kuc.crl"))
            assertEquals(1, f.server.requests("ruc.crl"))
        }
    }

    @Test
    fun tlsClientTrustsTheShippedCasUntilALoadedCrlRevokesTheServer() {
        CrlFixture().use { f ->
            f.setup().awaitFirstLoad()
            val url = CRLManager.crls.getValue("kuc.crl")
            fun get(): TLSResponse {
                var response: TLSResponse? = null
                f.caStorage.launchWithClient { client ->
                    val json = client.execute("GET", url, ByteArray(0), """{"headers":{}}""".toByteArray())
                    response = Json.decodeFromString<TLSResponse>(String(json))
                }
                return response!!
            }
            val answer = get()
            assertEquals(200, answer.statusCode)
            val crl = CertificateFactory.getInstance("X.509")
                .generateCRL(ByteArrayInputStream(CommonUtils.fromBase64(answer.body!!))) as X509CRL
            assertEquals("CN=kuc CA,OU=Stand-in CA,O=Security test PKI,L=Minsk,C=BY", crl.issuerX500Principal.name)

            // the CA of the server's certificate revokes it; the next client gets the new CRL and refuses the server
            f.server.revoke("stend2-gossuok-sub-2024.crl", f.server.tlsCertificate().serialNumber)
            UpdateCRL(f.caStorage)("stend-gossuok-sub-2024.crl")
            f.await { f.server.requests("stend2-gossuok-sub-2024.crl") == 2 && f.caStorage.getCRLsStatusFlow().value.none { it.isLoadingProcessActive } }
            assertThrows(Error::class.java) { get() }
        }
    }
}
