/*
 * Encrypts a PIN with a BiometricUtil key named after the PIN's type and hands the ciphertext and
 * the cipher's IV to the application instance. For PIN1 or PIN2, generateKey runs before the key
 * is fetched.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SavePinIntoPrivateStorage @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(pin: PIN): Result<Unit> = withContext(dispatcher) {
        if (pin.pinType == PinType.PIN1)
            BiometricUtil.generateKey("PIN1")

        if (pin.pinType == PinType.PIN2)
            BiometricUtil.generateKey("PIN2")

        // The key alias is the enum name, which matches the literals passed to generateKey above.
        val encryptCipher = BiometricUtil.getEncryptCipher(BiometricUtil.getSecretKey(pin.pinType.name))
        val encryptedInfo: ByteArray = encryptCipher.doFinal(pin.pinValue.toByteArray(Charsets.UTF_8))
        when (pin.pinType) {
            // The IV comes from the same cipher that produced the ciphertext, so the stored pair
            // can be decrypted together.
            PinType.PIN1 -> AvApp.instance.setPin1(encryptedInfo, encryptCipher.iv)
            PinType.PIN2 -> AvApp.instance.setPin2(encryptedInfo, encryptCipher.iv)
            else -> TODO()
        }

        return@withContext Result.success(Unit)
    }
}
