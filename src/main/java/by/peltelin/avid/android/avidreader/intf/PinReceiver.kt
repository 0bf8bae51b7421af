/*
 * Receives one PIN, or cancel through Cancellable.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN

interface PinReceiver : Cancellable {
    
    
    fun receivePIN(pin: PIN)
}
