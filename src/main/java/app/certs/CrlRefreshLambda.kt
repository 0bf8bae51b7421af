/*
 * Suspends while collecting CRL status updates into the view model's state.
 */
package app.certs

import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel

suspend fun refreshCrlStatus(model: SettingsCertificatesViewModel) {
    model.loadCRLsStatusFlow().collect(CertificateListLoader(model))
}
