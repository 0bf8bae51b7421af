/*
 * Decrypts PIN1 from the encrypted bytes and IV held on the AvApp instance on Dispatchers.IO,
 * using the key BiometricUtil returns for the alias "PIN1".
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

/**
 * Read Pin1 placed in the app private storage
 */
class GetPin1FromPrivateStorage @Inject constructor() {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val pin1EncodedIv = AvApp.instance.encryptedPin1Iv
        val pin1Encoded = AvApp.instance.encryptedPin1
        // If either the IV or the ciphertext is empty, the result is null and no key or cipher is
        // loaded.
        if (pin1EncodedIv.isNotEmpty() && pin1Encoded.isNotEmpty()) {
            val secretKey = BiometricUtil.getSecretKey("PIN1")
            val cipher = BiometricUtil.getDecryptCipher(secretKey, pin1EncodedIv)
            // The decrypted bytes are decoded as UTF-8 text to form the PIN.
            val pin1 = cipher.doFinal(pin1Encoded)?.toString(Charsets.UTF_8)
            pin1
        } else null
    }
}
