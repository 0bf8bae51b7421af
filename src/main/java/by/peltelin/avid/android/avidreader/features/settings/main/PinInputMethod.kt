/*
 * Lists the two ways a PIN can be entered: manual or biometric.
 */
package by.peltelin.avid.android.avidreader.features.settings.main

enum class PinInputMethod {
    MANUAL,
    BIOMETRY,
}
