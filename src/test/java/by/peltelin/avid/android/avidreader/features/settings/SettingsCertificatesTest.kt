package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The certificates screen, from the start screen's card-info menu item, over the CRLs AvApp loads from the stand-in
 * distribution points: the CAs and CRL states, a certificate's or CRL's info, and a CRL update from its info screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h3000dp")
class SettingsCertificatesTest {
    private val host = LaunchedApp(crlsBeforeApp = true)

    @After
    fun close() = host.close()

    private fun string(id: Int) = host.app.getString(id)

    private fun count(id: Int) = host.texts().count { it == string(id) }

    private fun open() = host.openSettings(R.id.action_card_info, R.string.settings_certs_titile)

    @Test
    fun screenListsTheCasAndCrlStatesAndAnUpdateFromTheCrlInfoChangesItsState() {
        // the distribution points hand out CRLs whose next update was due half an hour ago
        host.server.validity(30 * 60_000L)
        open()
        host.waitFor("CRL states") { count(R.string.settings_crls_cert_status_outdated) == CRLManager.crls.size }
        val texts = host.texts()
        listOf("kuc.cer", "root.cer", "kuc_62BNcDsS.cer", "stend-gossuok-root-2024.cer").forEach { assertTrue(it, it in texts) }
        CRLManager.crls.keys.forEach { assertTrue(it, it in texts) }
        assertTrue(string(R.string.settings_crls_verbal_description_update_require) in texts)
        assertTrue(string(R.string.settings_crls_verbal_description_unavailable_features) in texts)
        val cas = texts.count { it.endsWith(".cer") }

        host.click("kuc.crl")
        host.waitForText("kuc CA")
        host.waitFor("CRL state") { count(R.string.settings_crls_cert_status_outdated) == 1 }
        val nextUpdate = host.valueOf(string(R.string.settings_cert_info_date_next_update))

        host.server.validity(7 * 86_400_000L)
        host.click(string(R.string.settings_crls_cert_button_update))
        host.waitFor("updated CRL") { count(R.string.settings_crls_cert_status_loaded) == 1 }
        assertEquals(2, host.server.requests("kuc.crl"))
        host.waitFor("new dates") { host.valueOf(string(R.string.settings_cert_info_date_next_update)) != nextUpdate }

        host.back()
        // every CA shows as loaded, and of the CRLs the updated one
        host.waitFor("list") { count(R.string.settings_crls_cert_status_loaded) == cas + 1 }
        assertEquals(CRLManager.crls.size - 1, count(R.string.settings_crls_cert_status_outdated))
    }

    @Test
    fun caCertificateInfoShowsItsSubjectAndValidityWithoutUpdate() {
        open()
        host.waitForText("kuc.cer")

        host.click("kuc.cer")
        host.waitForText("kuc CA")
        assertTrue("Security test PKI" in host.texts())
        assertNotEquals("", host.valueOf(string(R.string.settings_cert_info_date_not_after)))
        assertFalse(string(R.string.settings_cert_info_date_next_update) in host.texts())
        assertFalse(string(R.string.settings_crls_cert_button_update) in host.texts())
        assertFalse(string(R.string.settings_crls_cert_button_reload) in host.texts())
    }
}
