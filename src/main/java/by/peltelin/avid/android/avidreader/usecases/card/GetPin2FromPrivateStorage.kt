package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import android.util.Base64
import by.peltelin.avid.android.avidreader.di.DefaultPrefs
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

/**
 * Read Pin2 placed in the app private storage
 */
class GetPin2FromPrivateStorage @Inject constructor(
    @DefaultPrefs private val defaultPrefs: SharedPreferences,
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val pin2EncodedIv = Base64.decode(defaultPrefs.getString("enc_pin2_iv", ""), Base64.DEFAULT)
        val pin2Encoded = Base64.decode(defaultPrefs.getString("enc_pin2", ""), Base64.DEFAULT)
        // Both the IV and the ciphertext must be non-empty, otherwise null is returned before the
        // key store is touched.
        if (pin2EncodedIv.isNotEmpty() && pin2Encoded.isNotEmpty()) {
            val secretKey = BiometricUtil.getSecretKey("PIN2")
            val cipher = BiometricUtil.getDecryptCipher(secretKey, pin2EncodedIv)
            // The decrypted bytes are read as UTF-8 text.
            val pin2 = cipher.doFinal(pin2Encoded)?.toString(Charsets.UTF_8)
            pin2
        } else null
    }
}
