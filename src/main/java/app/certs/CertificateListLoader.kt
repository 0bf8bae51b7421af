/*
 * Turns each list of CRL statuses emitted by a flow into display records and writes them into the
 * view model's state. Every emission replaces the whole previous list.
 */
package app.certs

import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import by.peltelin.avid.android.avidreader.terminal.CRLStatus
import by.peltelin.avid.android.avidreader.terminal.CrlLocalStatusInfo

class CertificateListLoader(private val viewModel: SettingsCertificatesViewModel): FlowCollector<List<CRLStatus>> {

    override suspend fun emit(crlStatusList: List<CRLStatus>) {
        // Each CRL maps to one record. A null or non-positive update time gives a null timestamp.
        // A positive epoch-millis value is formatted as day.month.year with 24-hour time, using
        // the default zone and locale.
        val certificates = crlStatusList.map { crl ->
            CrlLocalStatusInfo(
                name = crl.name,
                cStatus = viewModel.getCRLComplexStatus(crl),
                loadedBytes = crl.crlLoadingStatus.bytesLoaded,
                totalBytes = crl.crlLoadingStatus.bytesTotal,
                lastUpdateTime = crl.lastUpdateTimeMillis?.takeIf { it > 0 }?.let { timeMillis ->
                    SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Date(timeMillis))
                },
                error = crl.lastUpdateError?.message
            )
        }

        // update reapplies the copy if the state changes concurrently, so other state fields are
        // kept.
        viewModel.mutableState.update { state -> state.copy(crls = certificates) }
    }
}
