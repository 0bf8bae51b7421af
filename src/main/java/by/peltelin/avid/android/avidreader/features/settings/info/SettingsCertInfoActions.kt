package by.peltelin.avid.android.avidreader.features.settings.info

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.terminal.CrlLocalStatusInfo
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/* What the certificate info screen asks of SettingsCertInfoViewModel. */

val SettingsCertInfoViewModel.uiState: StateFlow<SettingsCertInfoUiState> get() = state

fun SettingsCertInfoViewModel.setNavActions(navActions: SettingsNavActions) {
    navigator = navActions
}

/** Reads the certificate or CRL, then follows the CRL's state for as long as the screen shows. */
suspend fun SettingsCertInfoViewModel.onLaunchScreen() = loadCertInfo(this)

/** Downloads the shown CRL again. */
fun SettingsCertInfoViewModel.onUpdateCrlButtonClick() {
    updateCRL(certName)
}

fun SettingsCertInfoViewModel.handleBack() {
    navigator?.navigateBack()
}

/**
 * The info of SettingsCertInfoViewModel's name: a CA certificate's issuer, subject and validity, or a CRL's issuer and
 * update dates; then, for a CRL, its loading state as long as the status flow emits.
 */
private suspend fun loadCertInfo(viewModel: SettingsCertInfoViewModel) {
    val name = viewModel.certName
    val cert = viewModel.loadRootCertsInfo().firstOrNull { it.name == name }
    if (cert != null) {
        viewModel.mutableState.update {
            it.copy(
                isLoadingProgress = false,
                issuer = cert.issuer,
                subject = cert.subject,
                certNotBeforeDateString = cert.notBeforeString,
                certNotAfterDateString = cert.notAfterString,
                fileName = name,
                showUpdateButton = false,
            )
        }
        return
    }
    // A CRL not loaded yet has no info, only its state below.
    val crlInfo = viewModel.loadCrlInfo(name)
    val known = viewModel.loadCRLsStatusFlow().value.any { it.name == name }
    viewModel.mutableState.update {
        it.copy(
            isLoadingProgress = false,
            isNotFound = crlInfo == null && !known,
            issuer = crlInfo?.issuer,
            crlThisUpdateDateString = crlInfo?.thisUpdateDateString,
            crlNextUpdateDateString = crlInfo?.nextUpdateDateString,
            fileName = name,
            showUpdateButton = known,
        )
    }
    // Only the first entry with the name is shown; a list without it leaves the state as it was.
    viewModel.loadCRLsStatusFlow().collect { list ->
        val crl = list.firstOrNull { it.name == name } ?: return@collect
        val status = CrlLocalStatusInfo(
            name = crl.name,
            cStatus = viewModel.getCRLComplexStatus(crl),
            loadedBytes = crl.crlLoadingStatus.bytesLoaded,
            totalBytes = crl.crlLoadingStatus.bytesTotal,
            lastUpdateTime = crl.lastUpdateTimeMillis?.takeIf { it > 0 }?.let { timeMillis ->
                SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Date(timeMillis))
            },
            error = crl.lastUpdateError?.message,
        )
        // A new load brings new update dates.
        val info = viewModel.loadCrlInfo(name)
        viewModel.mutableState.update {
            it.copy(
                crl = status,
                issuer = info?.issuer ?: it.issuer,
                crlThisUpdateDateString = info?.thisUpdateDateString ?: it.crlThisUpdateDateString,
                crlNextUpdateDateString = info?.nextUpdateDateString ?: it.crlNextUpdateDateString,
            )
        }
    }
}
