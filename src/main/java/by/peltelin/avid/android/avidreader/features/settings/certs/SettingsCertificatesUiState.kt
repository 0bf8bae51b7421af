package by.peltelin.avid.android.avidreader.features.settings.certs

import by.peltelin.avid.android.avidreader.terminal.CertInfo
import by.peltelin.avid.android.avidreader.terminal.CrlLocalStatusInfo

/**
 * The CA certificates and the CRL states of the certificates screen; null CRLs mean their states are not known yet.
 */
data class SettingsCertificatesUiState(
    val certs: List<CertInfo> = emptyList(),
    val crls: List<CrlLocalStatusInfo>? = null,
)
