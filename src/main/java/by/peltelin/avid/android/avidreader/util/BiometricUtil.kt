package by.peltelin.avid.android.avidreader.util

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import androidx.biometric.BiometricManager
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Whether the device can authenticate the user, and the AndroidKeyStore keys (one per PIN type, the alias is the
 * type's name) under which the PINs kept for biometry are encrypted.
 */
object BiometricUtil {
    private const val TAG = "BiometricUtil"
    private const val KEY_STORE = "AndroidKeyStore"
    private const val TRANSFORMATION =
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG or
            BiometricManager.Authenticators.DEVICE_CREDENTIAL

    enum class BiometricAvailability { BaSuccess, BaUnavailable, BaNoneEnrolled, BaNoHardware }

    fun getBiometricAvailability(context: Context): BiometricAvailability =
        when (BiometricManager.from(context).canAuthenticate(AUTHENTICATORS)) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.BaSuccess
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.BaNoneEnrolled
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> BiometricAvailability.BaNoHardware
            else -> BiometricAvailability.BaUnavailable
        }.also { Log.d(TAG, "biometric availability: $it") }

    /** A new key under the alias, usable for 10 seconds after the user authenticated by biometry or device credential. */
    fun generateKey(alias: String) {
        val builder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setUserAuthenticationParameters(10, KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL)
        } else {
            @Suppress("DEPRECATION")
            builder.setUserAuthenticationValidityDurationSeconds(10)
        }
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).run {
            init(builder.build())
            generateKey()
        }
    }

    fun getSecretKey(alias: String): SecretKey = keyStore().getKey(alias, null) as SecretKey

    fun clearSecretKey(alias: String) {
        keyStore().deleteEntry(alias)
    }

    fun getEncryptCipher(key: SecretKey): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }

    fun getDecryptCipher(key: SecretKey, iv: ByteArray): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv)) }

    private fun keyStore(): KeyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
}
