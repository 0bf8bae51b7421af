package by.peltelin.avid.android.avidreader.features.sign.biometry

/**
 * SignBiometricUiState
 *
 * @property pinValue pinCode value
 */
data class SignBiometricUiState(
    val pinValue: String = "",
)
