/*
 * Listener told when NFC turns on or off.
 */
package by.peltelin.avid.android.avidreader.intf

interface NfcStateListener {
    fun nfcOn()

    fun nfcOff()
}
