/*
 * Callback given the PIN and card serial after authentication succeeds.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN

interface AuthSuccessReceiver {
    
    
    fun onAuthSuccess(pin: PIN, cardSerial: String)

    /**
     * No-op receiver for callers with nothing to do.
     */
    object EmptyAuthSuccessReceiver : AuthSuccessReceiver {
        override fun onAuthSuccess(pin: PIN, cardSerial: String) {}
    }
}
