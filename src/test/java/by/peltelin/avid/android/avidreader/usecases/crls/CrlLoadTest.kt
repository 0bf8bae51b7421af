package by.peltelin.avid.android.avidreader.usecases.crls

import android.app.Application
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A CRL load that fails, by an unreachable host, by the server's answer or in storing the CRL, is a download error, not
 * one still running.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrlLoadTest {

    @Test
    fun aFailedDownloadShowsAsADownloadError() {
        CrlFixture(blockedHosts = setOf("cdn.belpost.by")).use { f ->
            f.server.answer("kuc.crl", 503)
            f.setup()

            assertEquals(CrlLoadResult.ERROR, f.awaitFirstLoad())
            // the settings show both kinds of failure as such, not as a download still running
            val complexStatus = GetCRLComplexStatus(f.io, LoadCrlInfo(f.io, f.caStorage))
            for (name in listOf("kuc.crl", "otcert_CqBFm0co.crl")) {
                val status = f.caStorage.getCRLsStatusFlow().value.first { it.name == name }
                assertEquals(name, ComplexCrlStatus.DOWNLOADING_ERROR, runBlocking { complexStatus(status) })
            }
        }
    }

    @Test
    fun aCrlThatCannotBeStoredIsADownloadErrorToo() {
        CrlFixture().use { f ->
            f.setup()
            f.awaitFirstLoad()
            // The system clears the app's cache: the update from the settings downloads the CRL but cannot store it.
            val cacheDir = File(f.context.cacheDir, CRLManager.cacheDirName)
            cacheDir.deleteRecursively()

            f.caStorage.forceCRLUpdate("kuc.crl")

            val status = { f.caStorage.getCRLsStatusFlow().value.first { it.name == "kuc.crl" } }
            f.await { status().lastUpdateError != null }
            val complexStatus = GetCRLComplexStatus(f.io, LoadCrlInfo(f.io, f.caStorage))
            assertEquals(ComplexCrlStatus.DOWNLOADING_ERROR, runBlocking { complexStatus(status()) })
            // the next update stores the CRLs again
            cacheDir.mkdir()
            runBlocking { f.caStorage.updateCrls() }
        }
    }
}
