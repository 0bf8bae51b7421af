/*
 * Reads the string saved under "enc_pin2_iv" on the injected dispatcher and returns its
 * Base64-decoded bytes, or null bytes when nothing is stored.
 */
package by.peltelin.avid.android.avidreader.usecases.card

import android.content.SharedPreferences
import android.util.Base64
import by.peltelin.avid.android.avidreader.di.DefaultPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoadPin2EncodedOrNull @Inject constructor(
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
    @param:DefaultPrefs private val defaultPrefs: SharedPreferences,
) {
    suspend operator fun invoke(): Result<ByteArray?> = withContext(dispatcher) {
        val iv = defaultPrefs.getString("enc_pin2_iv", null)
        // The Result is always a success; if the stored text is malformed, the exception from
        // Base64.decode is thrown from the call instead of becoming a failed Result.
        Result.success(iv?.let { Base64.decode(it, Base64.DEFAULT) })
    }
}
