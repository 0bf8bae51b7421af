package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import android.util.Base64
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.DefaultPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SavePinIntoPrivateStorage @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @DefaultPrefs private val defaultPrefs: SharedPreferences,
) {
    suspend operator fun invoke(pin: PIN): Result<Unit> = withContext(dispatcher) {
        // The key is generated under an alias equal to pinType.name, which is the name
        // getSecretKey uses on the next line.
        if (pin.pinType == PinType.PIN1)
            BiometricUtil.generateKey("PIN1")

        if (pin.pinType == PinType.PIN2)
            BiometricUtil.generateKey("PIN2")

        val encryptCipher = BiometricUtil.getEncryptCipher(BiometricUtil.getSecretKey(pin.pinType.name))
        val encryptedInfo: ByteArray = encryptCipher.doFinal(pin.pinValue.toByteArray(Charsets.UTF_8))
        when (pin.pinType) {
            // The cipher's IV is stored with the ciphertext because decryption needs the same IV.
            // Kept where LoadPin1EncodedOrNull and LoadPin2EncodedOrNull look for them, Base64 encoded, in one commit.
            PinType.PIN1 -> defaultPrefs.edit().putString("enc_pin1", Base64.encodeToString(encryptedInfo, Base64.DEFAULT))
                .putString("enc_pin1_iv", Base64.encodeToString(encryptCipher.iv, Base64.DEFAULT)).commit()
            PinType.PIN2 -> defaultPrefs.edit().putString("enc_pin2", Base64.encodeToString(encryptedInfo, Base64.DEFAULT))
                .putString("enc_pin2_iv", Base64.encodeToString(encryptCipher.iv, Base64.DEFAULT)).commit()
            else -> TODO()
        }

        return@withContext Result.success(Unit)
    }
}
