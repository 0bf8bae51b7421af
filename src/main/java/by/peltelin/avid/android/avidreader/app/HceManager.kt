/*
 * Tracks one host card emulation presentation at a time and reads the HCE-related user
 * preferences. startHcePresentation stores a receiver, and signalHceResult hands a result to it
 * and then clears it through finishHcePresentation, so a later signal without a new start reaches
 * no one. Progress is published through a StateFlow that observers collect. setup switches the
 * fingerprint preference off when biometrics are not available.
 */
package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.intf.HceResult
import by.peltelin.avid.android.avidreader.intf.HceResultReceiver
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import kotlinx.coroutines.flow.MutableStateFlow

class HceManager(val context: Context) {

    private var presentationStarted: Boolean = false
    private var resultReceiver: HceResultReceiver? = null

    var progressStateFlow = MutableStateFlow(0.0F)
        private set

    fun setup() {
        val status = BiometricUtil.getBiometricAvailability(context)
        if (status != BiometricUtil.BiometricAvailability.BaSuccess) {
            saveHceFingerprintEnabled(false)
        }
    }

    /**
     * Reads false while the HCE preference is off, even though the receiver stays stored.
     */
    fun isPresentationStarted(): Boolean = presentationStarted && isHceEnabled()

    fun isHceEnabled(): Boolean {
        val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreference.getBoolean(context.getString(R.string.pref_allow_hce_active_card), false)
    }

    fun isHceFingerprintEnabled(): Boolean {
        val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to true when never set, whereas the HCE switch defaults to false.
        return sharedPreference.getBoolean(context.getString(R.string.pref_hce_with_fingerprint), true)
    }

    fun saveHceFingerprintEnabled(value: Boolean) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreference.edit()
        editor.putBoolean(context.getString(R.string.pref_hce_with_fingerprint), value)
        editor.apply()
    }



    fun startHcePresentation(action: HceResultReceiver) {
        presentationStarted = true
        resultReceiver = action
    }

    fun finishHcePresentation() {
        presentationStarted = false
        resultReceiver = null
    }

    fun signalHceResult(r: HceResult?) {
        // A null result is replaced by HceResult(false, "") before delivery.
        resultReceiver?.onFinish(r ?: HceResult(false, ""))
        finishHcePresentation()
    }

    fun updateProgress(progress: Float) {
        // StateFlow drops a value equal to the current one, so repeating the same progress does
        // not emit again.
        progressStateFlow.value = progress
    }
}
