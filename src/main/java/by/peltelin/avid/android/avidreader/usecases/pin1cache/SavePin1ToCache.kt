/*
 * Stores a PIN1 together with its card serial and the current time on the IO dispatcher, so that
 * GetPin1FromCache can later check the entry's age against the validity period.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import android.content.SharedPreferences
import android.util.Log
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.privatestorage.PrivateStorage
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_CARD_SERIAL
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_LAST_UPDATE_TIME
import by.peltelin.avid.android.avidreader.usecases.pin1cache.PinPrefKeys.PIN1_CACHE_VALUE
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePin1ToCache @Inject constructor(
    private val privateStorage: PrivateStorage,
    @AppPrefs private val appPrefs: SharedPreferences
) {

    suspend operator fun invoke(pin1: String, cardSerial: String) = withContext(Dispatchers.IO) {
        val saveTime = Date()
        Log.d(TAG, "invoke(), saveTime [${saveTime.time} ms]")
        Log.d(TAG, "invoke(), saveTime [$saveTime]")
        // The PIN goes to PrivateStorage, while the save time in epoch milliseconds and the serial
        // go to SharedPreferences in one edit.
        privateStorage.write(PIN1_CACHE_VALUE, pin1)
        appPrefs.edit()
            .putLong(PIN1_CACHE_LAST_UPDATE_TIME, saveTime.time)
            .putString(PIN1_CACHE_CARD_SERIAL, cardSerial)
            .apply()
    }

    companion object {
        private val TAG = SavePin1ToCache::class.java.simpleName
    }

}
