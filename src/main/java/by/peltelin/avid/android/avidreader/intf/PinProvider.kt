/*
 * Requests a PIN on behalf of the given PinReceiver.
 */
package by.peltelin.avid.android.avidreader.intf

interface PinProvider {
    fun providePIN(pinReceiver: PinReceiver)
}
