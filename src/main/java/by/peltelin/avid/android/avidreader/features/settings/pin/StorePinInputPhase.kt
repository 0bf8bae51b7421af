/*
 * Phases of storing a PIN: entering it, confirming with biometry, or an error.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin

enum class StorePinInputPhase {
    PIN_INPUT,
    BIOMETRY_CONFIRM,
    ERROR,
}
