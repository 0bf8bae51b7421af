/*
 * Interface for per-second countdown updates and expiry notices for stored PINs.
 */
package by.peltelin.avid.android.avidreader.security

import by.peltelin.avid.android.avidreader.app.PIN

interface PinTimeEventReceiver {
    fun tick(pin: PIN, cardSerial: String, seconds: Int)
    fun lost(pin: PIN, cardSerial: String)
}
