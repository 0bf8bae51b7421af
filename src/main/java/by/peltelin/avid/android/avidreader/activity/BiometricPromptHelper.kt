/*
 * Wraps BiometricPrompt for one activity. setup must run before the first showBiometricPrompt or
 * closeBiometricPrompt, because the prompt is built lazily from that activity on first use and
 * stays null if none was set. Results arrive on the main executor and are forwarded to the three
 * replaceable callbacks. Each show picks the strongest authenticator set the device can currently
 * use.
 */
package by.peltelin.avid.android.avidreader.activity

import android.content.Context
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import by.peltelin.avid.android.avidreader.R

class BiometricPromptHelper(private val context: Context) {

    /**
     * Read only when biometricPrompt is first initialized, so a later setup call does not rebuild
     * the prompt.
     */
    private var fragmentActivity: FragmentActivity? = null

    private val executor by lazy {
        ContextCompat.getMainExecutor(context)
    }

    /**
     * The callbacks are looked up on each event, so reassigning them after the prompt exists still
     * takes effect.
     */
    var onAuthSuccess: (BiometricPrompt.AuthenticationResult) -> Unit = {}

    var onAuthFailed: () -> Unit = {}

    var onAuthError: (errCode: Int, errString: CharSequence) -> Unit =
        { _: Int, _: CharSequence -> }

    private val biometricPrompt by lazy {
        fragmentActivity?.let {
            BiometricPrompt(it,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        onAuthError(errorCode, errString)
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        onAuthFailed()
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        onAuthSuccess(result)
                    }
                })
        }
    }

    fun setup(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
    }


    /**
     * JvmOverloads lets Java callers omit trailing arguments, which then default to the string
     * resources.
     */
    @JvmOverloads
    fun showBiometricPrompt(
        title: String = context.getString(R.string.biometric_prompt_title),
        subtitle: String = context.getString(R.string.biometric_prompt_subtitle)
    ) {
        // Evaluated only if biometricPrompt is non-null, since the safe call skips its argument
        // otherwise. canAuthenticate is queried again on each show.
        val promptInfo by lazy {
            val builder =
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
            val biometricManager = androidx.biometric.BiometricManager.from(context)
            // Prefer strong biometrics with device credential, then strong, then weak biometrics
            if (biometricManager.canAuthenticate(
                    BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                ) == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            ) {
                builder.setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
            } else if (biometricManager.canAuthenticate(BIOMETRIC_STRONG) ==
                androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            ) {
                // A negative button is set only when device credential is excluded, because the
                // builder requires one then and rejects it alongside device credential.
                builder.setAllowedAuthenticators(BIOMETRIC_STRONG)
                    .setNegativeButtonText(context.getString(android.R.string.cancel))
            } else if (biometricManager.canAuthenticate(BIOMETRIC_WEAK) ==
                androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            ) {
                builder.setAllowedAuthenticators(BIOMETRIC_WEAK)
                    .setNegativeButtonText(context.getString(android.R.string.cancel))
            } else {
                // Fallback when no biometric class is usable: the system's PIN, pattern or
                // password screen is allowed instead.
                builder.setDeviceCredentialAllowed(true)
            }

            builder.build()

        }
        biometricPrompt?.authenticate(promptInfo)
    }


    fun closeBiometricPrompt() {
        // Does nothing if setup was never called before first use.
        biometricPrompt?.cancelAuthentication()
    }

}
