package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.DefaultPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ClearPin1FromPrivateStorage @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @DefaultPrefs private val defaultPrefs: SharedPreferences,
) {
    /**
     * Runs on the caller's thread and clears both the app's PIN1 and the biometric secret key
     * named "PIN1".
     */
    operator fun invoke() {
        defaultPrefs.edit().remove("enc_pin1").remove("enc_pin1_iv").commit()
        BiometricUtil.clearSecretKey("PIN1")
    }
}
