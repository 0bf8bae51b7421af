/*
 * Receives a PIN plus an optional second PIN, which defaults to null.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN

interface PinsReceiver : Cancellable {
    
    
    fun receivePINs(pin: PIN, secondPin: PIN? = null)
}
