/*
 * Names the two phases of the save-PIN step: PIN-save request and biometric confirmation.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin

enum class StorePinInputPhase {
    SAVE_PIN_REQUEST,
    BIOMETRY_CONFIRM
}
