package by.peltelin.avid.android.avidreader.features.settings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesScreen
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel
import by.peltelin.avid.android.avidreader.features.settings.certs.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.certs.uiState
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoScreen
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel
import by.peltelin.avid.android.avidreader.features.settings.info.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.info.uiState
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo
import by.peltelin.avid.android.avidreader.usecases.certs.UpdateCRL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The certificates screen over the CA storage and the stand-in CRL distribution points: the CAs and CRL states, a
 * certificate's or CRL's info, and a CRL update from its info screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h3000dp")
class SettingsCertificatesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val host = SettingsHost()
    private val infoViewModels = mutableMapOf<String, SettingsCertInfoViewModel>()

    private fun show(f: CrlFixture): SettingsCertificatesViewModel {
        val complexStatus = GetCRLComplexStatus(f.io, LoadCrlInfo(f.io, f.caStorage))
        val list = SettingsCertificatesViewModel(LoadRootCertsInfo(f.caStorage), LoadCRLsStatusFlow(f.caStorage), complexStatus)
        host.show(SettingsNavDestinations.CERTS_SCREEN_ROUTE, mapOf(
            SettingsNavDestinations.CERTS_SCREEN_ROUTE to { navActions, _ -> SettingsCertificatesScreen(navActions, list.apply { setNavActions(navActions) }) },
            SettingsNavDestinations.CERTS_INFO_SCREEN_ROUTE to { navActions, entry ->
                val name = entry.arguments!!.getString(SettingsNavDestinationArguments.CERT_NAME)!!
                val info = infoViewModels.getOrPut(name) {
                    SettingsCertInfoViewModel(LoadRootCertsInfo(f.caStorage), LoadCrlInfo(f.io, f.caStorage), LoadCRLsStatusFlow(f.caStorage),
                        UpdateCRL(f.caStorage), complexStatus, SavedStateHandle(mapOf("CERT_NAME" to name)))
                }
                SettingsCertInfoScreen(navActions, info.apply { setNavActions(navActions) })
            },
        ))
        return list
    }

    @Test
    fun screenListsTheCasAndCrlStatesAndAnUpdateFromTheCrlInfoChangesItsState() {
        CrlFixture().use { f ->
            // the distribution points hand out CRLs whose next update was due half an hour ago
            f.server.validity(30 * 60_000L)
            f.setup().awaitFirstLoad()
            val list = show(f)
            val crls = host.await("CRL states") { list.uiState.value.crls?.takeIf { it.size == CRLManager.crls.size } }
            assertTrue(crls.all { it.cStatus == ComplexCrlStatus.OUTDATED && it.lastUpdateTime != null })
            val texts = host.texts()
            listOf("kuc.cer", "root.cer", "kuc_62BNcDsS.cer", "stend-gossuok-root-2024.cer").forEach { assertTrue(it, it in texts) }
            CRLManager.crls.keys.forEach { assertTrue(it, it in texts) }
            assertEquals(CRLManager.crls.size, texts.count { it == string(R.string.settings_crls_cert_status_outdated) })
            assertTrue(string(R.string.settings_crls_verbal_description_update_require) in texts)
            assertTrue(string(R.string.settings_crls_verbal_description_unavailable_features) in texts)

            host.click("kuc.crl")
            assertEquals("kuc.crl", host.argument(SettingsNavDestinationArguments.CERT_NAME))
            val info = infoViewModels.getValue("kuc.crl")
            host.await("CRL info") { info.uiState.value.crl?.takeIf { it.cStatus == ComplexCrlStatus.OUTDATED } }
            assertEquals("kuc CA", info.uiState.value.issuer?.commonName)
            assertNotNull(info.uiState.value.crlNextUpdateDateString)
            val nextUpdate = info.uiState.value.crlNextUpdateDateString

            f.server.validity(7 * 86_400_000L)
            host.click(string(R.string.settings_crls_cert_button_update))
            host.await("updated CRL") { info.uiState.value.crl?.takeIf { it.cStatus == ComplexCrlStatus.TOTALLY_OK } }
            assertEquals(2, f.server.requests("kuc.crl"))
            host.awaitTrue("new dates") { info.uiState.value.crlNextUpdateDateString != nextUpdate }
            assertTrue(string(R.string.settings_crls_cert_status_loaded) in host.texts())

            host.click(context.getString(R.string.settings_certs_titile))
            assertEquals(SettingsNavDestinations.CERTS_SCREEN_ROUTE, host.route())
            host.await("list") { list.uiState.value.crls?.takeIf { l -> l.single { it.name == "kuc.crl" }.cStatus == ComplexCrlStatus.TOTALLY_OK } }
            assertEquals(listOf("kuc.crl"), list.uiState.value.crls!!.filter { it.cStatus != ComplexCrlStatus.OUTDATED }.map { it.name })
            // every CA shows as loaded, and of the CRLs the updated one
            assertEquals(list.uiState.value.certs.size + 1, host.texts().count { it == string(R.string.settings_crls_cert_status_loaded) })
        }
    }

    @Test
    fun caCertificateInfoShowsItsSubjectAndValidityWithoutUpdate() {
        CrlFixture().use { f ->
            f.setup().awaitFirstLoad()
            show(f)
            host.await("certificates") { host.texts().takeIf { "kuc.cer" in it } }

            host.click("kuc.cer")
            val info = infoViewModels.getValue("kuc.cer")
            val state = host.await("certificate info") { info.uiState.value.takeIf { !it.isLoadingProgress } }
            assertEquals("kuc CA", state.subject?.commonName)
            assertEquals("Security test PKI", state.issuer?.organization)
            assertNotNull(state.certNotAfterDateString)
            assertNull(state.crl)
            assertFalse(state.showUpdateButton)
            assertFalse(string(R.string.settings_crls_cert_button_update) in host.texts())
            assertFalse(string(R.string.settings_crls_cert_button_reload) in host.texts())
        }
    }

    private fun string(id: Int) = context.getString(id)
}
