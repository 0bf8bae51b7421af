/*
 * Decrypts PIN2 from the encrypted bytes and IV held on the AvApp instance on Dispatchers.IO,
 * using the key BiometricUtil returns for the alias "PIN2".
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

/**
 * Read Pin2 placed in the app private storage
 */
class GetPin2FromPrivateStorage @Inject constructor() {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val pin2EncodedIv = AvApp.instance.encryptedPin2Iv
        val pin2Encoded = AvApp.instance.encryptedPin2
        // If either the IV or the ciphertext is empty, the result is null and no key or cipher is
        // loaded.
        if (pin2EncodedIv.isNotEmpty() && pin2Encoded.isNotEmpty()) {
            val secretKey = BiometricUtil.getSecretKey("PIN2")
            val cipher = BiometricUtil.getDecryptCipher(secretKey, pin2EncodedIv)
            // The decrypted bytes are decoded as UTF-8 text to form the PIN.
            val pin2 = cipher.doFinal(pin2Encoded)?.toString(Charsets.UTF_8)
            pin2
        } else null
    }
}
