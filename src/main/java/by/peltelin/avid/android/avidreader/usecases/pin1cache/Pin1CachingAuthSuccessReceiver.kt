/*
 * Caches a PIN1 after a successful authentication, if PIN1 caching is enabled, and ignores other
 * PIN types.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Pin1CachingAuthSuccessReceiver @Inject constructor(
    private val getPin1CachingEnabled: GetPin1CachingEnabled,
    private val savePin1ToCache: SavePin1ToCache
): AuthSuccessReceiver {
    override fun onAuthSuccess(pin: PIN, cardSerial: String) {
        if (pin.pinType == PinType.PIN1) {
            // onAuthSuccess does not suspend, so the check and the save run in a new IO coroutine,
            // and the callback returns before they finish.
            CoroutineScope(Dispatchers.IO).launch {
                if (getPin1CachingEnabled()) {
                    savePin1ToCache(pin.pinValue, cardSerial)
                }
            }
        }
    }
}
