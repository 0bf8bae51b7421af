/*
 * Encrypts and decrypts byte arrays with an AES key held in the Android Keystore under keyAlias,
 * using CBC mode with PKCS7 padding. Every encrypt or decrypt loads the keystore and fetches the
 * key by alias, generating it when absent. This means the key is created on first use and created
 * again after clearKeys deletes the alias. Encryption lets the cipher pick the IV and returns it
 * with the ciphertext, and decryption must be given that same IV. When userAuthenticationRequired
 * is true, the key only works within 10 seconds after the user authenticates.
 */
package by.peltelin.avid.android.avidreader.privatestorage

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import by.peltelin.avid.android.avidreader.logging.Logging

import java.security.Key
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

class SystemKeystoreEncryption @Inject constructor(
    private val userAuthenticationRequired: Boolean,
    private val keyAlias: String,
) : Encryption {

    override fun encrypt(
        value: ByteArray,
    ): Encryption.EncryptedData {

        val key = getSecretKey(keyAlias)
        val cipher = getEncryptCipher(key)

        val encryptedValue = cipher.doFinal(value)
        // The IV is read after init because none was passed and the cipher generated a random one,
        // so equal plaintexts give different ciphertexts.
        val iv = cipher.iv

        return Encryption.EncryptedData(encryptedValue, iv)
    }

    override fun decrypt(
        encryptedData: Encryption.EncryptedData,
    ): ByteArray {

        val key = getSecretKey(keyAlias)
        val cipher = getDecryptCipher(key, encryptedData.iv)

        // doFinal also strips the PKCS7 padding, so a 16-byte ciphertext of "abc" yields 3 bytes.
        return cipher.doFinal(encryptedData.value)
    }

    override fun clearKeys() {
        // Failures are logged and swallowed, so callers of clearKeys get no exception from a
        // keystore error.
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                load(null)
            }
            keyStore.deleteEntry(keyAlias)
        } catch (e: Exception) {
            Logging.logException(
                e,
                "Error clearing secret key",
                "SystemKeystoreEncryption.clearKeys()",
                mapOf("keyAlias" to keyAlias),
            )
        }
    }

    private fun getEncryptCipher(key: Key): Cipher {
        return Cipher.getInstance(
            "${KeyProperties.KEY_ALGORITHM_AES}" +
                    "/${KeyProperties.BLOCK_MODE_CBC}" +
                    "/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
        ).apply {
            init(
                Cipher.ENCRYPT_MODE,
                key
            )
        }
    }

    fun getDecryptCipher(key: Key, iv: ByteArray): Cipher {
        return Cipher.getInstance(
            "${KeyProperties.KEY_ALGORITHM_AES}" +
                    "/${KeyProperties.BLOCK_MODE_CBC}" +
                    "/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
        ).apply {
            init(
                Cipher.DECRYPT_MODE,
                key,
                IvParameterSpec(iv)
            )
        }
    }

    private fun getSecretKey(
        alias: String
    ): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }

        // With no entry under alias, getKey returns null and a key is generated; the generated key
        // is saved in the keystore under the spec's alias, so later calls find it.
        var secretKey = keyStore.getKey(alias, null)
        if (secretKey == null) {
            val keyParams = getKeyGenParameterSpec(alias)
            secretKey = generateSecretKey(keyParams)
        }

        return secretKey
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun generateSecretKey(
        keyGenParameterSpec: KeyGenParameterSpec,
    ): Key {

        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
        )

        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getKeyGenParameterSpec(alias: String): KeyGenParameterSpec {

        // Block mode and padding here must match the transformation used by both cipher getters,
        // or cipher init rejects the key.
        var builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

        if (userAuthenticationRequired) {
            builder = builder.setUserAuthenticationRequired(true)
            // From API R, strong biometrics or the device credential can open the 10-second
            // window; older versions use the deprecated setter, which takes only the duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                builder.setUserAuthenticationParameters(
                    10,
                    KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL,
                )

            } else {
                @Suppress("DEPRECATION")
                builder.setUserAuthenticationValidityDurationSeconds(10)
            }
        }

        return builder.build()
    }

}
