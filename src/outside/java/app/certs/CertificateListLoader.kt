package app.certs

import app.crl2.CrlStatusResolver
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import terminal.CrlLocalStatusInfo
import terminal.CrlStatus

/**
 * Turns each CRL status list from the flow into display rows and publishes them into the view
 * model state.
 */
class CertificateListLoader(private val viewModel: SettingsCertificatesViewModel): FlowCollector<List<CrlStatus>> {

    override suspend fun emit(crlStatusList: List<CrlStatus>) {
        val certificates = crlStatusList.map { crl ->
            CrlLocalStatusInfo(
                name = crl.name,
                crlStatus = withCoroutineContext(viewModel.crlLoader.context, CrlStatusResolver(crl, viewModel.crlLoader)),
                crlLoadingStatusBytesLoaded = crl.crlLoadingStatus.bytesLoaded,
                crlLoadingStatusBytesTotal = crl.crlLoadingStatus.bytesTotal,
                lastUpdateTime = crl.lastUpdateTimeMillis?.takeIf { it > 0 }?.let { timeMillis ->
                    SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Date(timeMillis))
                },
                lastUpdateError = crl.lastUpdateError?.message
            )
        }

        // Each emission replaces the whole certificate list rather than merging into it.
        viewModel.mutableState.update { state -> state.copy(certificates = certificates) }
    }
}
