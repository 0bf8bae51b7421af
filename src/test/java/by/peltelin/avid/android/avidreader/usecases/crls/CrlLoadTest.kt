package by.peltelin.avid.android.avidreader.usecases.crls

import android.app.Application
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first launch: every CRL the app names is downloaded, counted and listed when it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrlLoadTest {

    @Test
    fun allCrlsLoadAndTheLoadedCountReachesTheTotal() {
        CrlFixture().use { f ->
            f.setup()
            val total = GetTotalCrlCountUseCase(f.caStorage)()

            assertEquals(CrlLoadResult.SUCCESS, f.awaitFirstLoad())
            runBlocking { withTimeout(10_000) { LoadedCrlCountFlow(LoadCRLsStatusFlow(f.caStorage), f.io)().first { it == total } } }
            assertEquals(CRLManager.crls.size, total)
            assertEquals(emptyList<String>(), GetCrlLoadFailedUrlsUseCase(f.caStorage).invoke())
            // each cached CRL is the one its CA signed: the issuer of kuc.crl is the shipped kuc.cer
            val kuc = runBlocking { LoadCrlInfo(f.io, f.caStorage)("kuc.crl") }!!
            assertEquals("kuc CA", kuc.issuer?.commonName)
            assertEquals(1, f.server.requests("kuc.crl"))
        }
    }

    @Test
    fun aHostThatFailsIsListed() {
        CrlFixture(blockedHosts = setOf("cdn.belpost.by")).use { f ->
            f.server.answer("kuc.crl", 503)
            f.setup()

            assertEquals(CrlLoadResult.ERROR, f.awaitFirstLoad())
            val failed = GetCrlLoadFailedUrlsUseCase(f.caStorage).invoke()
            val expected = CRLManager.crls.values.filter { "cdn.belpost.by" in it } + CRLManager.crls.getValue("kuc.crl")
            assertEquals(expected.toSet(), failed.toSet())
            val loaded = runBlocking { LoadedCrlCountFlow(LoadCRLsStatusFlow(f.caStorage), f.io)().first() }
            assertEquals(CRLManager.crls.size - expected.size, loaded)
            // the settings show both kinds of failure as such, not as a download still running
            val complexStatus = GetCRLComplexStatus(f.io, LoadCrlInfo(f.io, f.caStorage))
            for (name in listOf("kuc.crl", "otcert_CqBFm0co.crl")) {
                val status = f.caStorage.getCRLsStatusFlow().value.first { it.name == name }
                assertEquals(name, ComplexCrlStatus.DOWNLOADING_ERROR, runBlocking { complexStatus(status) })
            }
        }
    }
}
