package raltelio

import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel

/**
 * The biometric screen's start (SignBiometricViewModel.launchSigning): which PINs are kept under
 * biometry, then the fingerprint prompt.
 */
suspend fun signBiometricLoad(viewModel: SignBiometricViewModel) {
    val model = viewModel
    val firstResult = model.keyRepository()
    if (firstResult.isSuccess) {
        model.primaryDataLoaded = true
    }

    val secondResult = model.certStore()
    if (secondResult.isSuccess) {
        model.secondaryDataLoaded = true
    }

    model.showBiometricPrompt()
}
