package by.peltelin.avid.android.avidreader.features.settings.info

import by.peltelin.avid.android.avidreader.terminal.CertInfoReqs
import by.peltelin.avid.android.avidreader.terminal.CrlLocalStatusInfo

/**
 * UI State data class representing the current state of the Certificate Information screen.
 * @property isLoadingProgress Indicates whether loading is in progress. Defaults to true.
 * @property isNotFound True if no certificate information is found.
 * @property issuer Information about the issuer of the certificate, or null if not available.
 * @property subject Information about the subject of the certificate, or null if not available.
 * @property certNotBeforeDateString The "Valid since" date of the certificate, formatted as a string, or null if not available.
 * @property certNotAfterDateString The "Valid until" date of the certificate, formatted as a string, or null if not available.
 * @property crlNextUpdateDateString The "Next update" date of the Certificate Revocation List (CRL), formatted as a string, or null if not available.
 * @property crlThisUpdateDateString The "This update" date of the Certificate Revocation List (CRL), formatted as a string, or null if not available.
 * @property fileName The name of the CRL file, or null if not available.
 * @property crl Local status information of the CRL, or null if not available.
 * @property showUpdateButton True if the update button should be displayed, false otherwise. Defaults to true.
 */
data class SettingsCertInfoUiState(
    val isLoadingProgress: Boolean = true,

    val isNotFound: Boolean = false,
    val issuer: CertInfoReqs? = null,
    val subject: CertInfoReqs? = null,
    val certNotBeforeDateString: String? = null,
    val certNotAfterDateString: String? = null,
    val crlNextUpdateDateString: String? = null,
    val crlThisUpdateDateString: String? = null,
    val fileName: String? = null,
    val crl: CrlLocalStatusInfo? = null,
    val showUpdateButton: Boolean = true,
)
