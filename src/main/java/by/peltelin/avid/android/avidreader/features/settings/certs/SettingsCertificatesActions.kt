package by.peltelin.avid.android.avidreader.features.settings.certs

import app.certs.refreshCrlStatus
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/* What the certificates screen asks of SettingsCertificatesViewModel. */

val SettingsCertificatesViewModel.uiState: StateFlow<SettingsCertificatesUiState> get() = state

fun SettingsCertificatesViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** Lists the CA certificates, then follows the CRL states for as long as the screen shows. */
suspend fun SettingsCertificatesViewModel.onLaunchScreen() {
    val certs = loadRootCertsInfo()
    mutableState.update { it.copy(certs = certs) }
    refreshCrlStatus(this)
}

/** A certificate or CRL opens its info screen. */
fun SettingsCertificatesViewModel.handleClick(name: String) {
    navigator?.navigateCertsInfoScreen(name)
}

fun SettingsCertificatesViewModel.handleBack() {
    navigator?.navigateBack()
}
