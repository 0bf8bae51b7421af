/*
 * Keeps PINs for a limited time, keyed by card serial and PIN type, and tells each entry's
 * receiver about its countdown and its expiry. addPin stores or replaces an entry and starts a
 * background loop on Dispatchers.Default. Once a second the loop launches tick, which decrements
 * every entry, notifies receivers in separate coroutines and drops expired entries. When storage
 * empties or clear is called, the stopped flag ends the loop, and clear sends lost to any
 * remaining entries once the loop job has been cancelled. Public mutators lock on the instance
 * through @Synchronized.
 */
package by.peltelin.avid.android.avidreader.security

import android.util.Log

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PinTimeStorage {
    companion object {
        private const val TAG = "PinTimeStorage"
    }

    private var mainJob: Job? = null
    private var stopped = false
    private val storage: MutableSet<StorageElement> = mutableSetOf()
    /**
     * Lifetime in seconds for a newly added PIN, and the amount updateTimer adds; setup replaces
     * it.
     */
    private var defSeconds: Int = 120

    private fun isActive() = storage.size > 0
    fun getSize() = storage.size

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    @Synchronized
    fun setup(secondsToSave: Int) {
        Log.d(TAG, "setup: secondsToSave=$secondsToSave")
        defSeconds = secondsToSave
    }

    @Synchronized
    fun addPin(pin: PIN, cardSerial: String, receiver: PinTimeEventReceiver) {
        Log.d(TAG, "addPin, cardSerial=$cardSerial, pinType=${pin.pinType}, receiver=$receiver")
        // An existing entry's remaining time is kept when it is longer, so re-adding never
        // shortens it: with 200 seconds left and defSeconds 120, the new entry gets 200.
        val remainingSeconds = findTime(cardSerial, pin.pinType)
        // Equality uses only card serial and PIN type, so this zero-second probe removes the old
        // entry; without it, add would leave the old element in place.
        storage.remove(StorageElement(pin, cardSerial, receiver, 0))
        storage.add(
            StorageElement(
                pin,
                cardSerial,
                receiver,
                if (remainingSeconds > defSeconds) remainingSeconds else defSeconds
            )
        )
        Log.d(TAG, "addPin, storage.size=${storage.size}")
        start()
    }

    @Synchronized
    fun getPin(cardSerial: String, pinType: PinType): PIN? {
        storage.forEach {
            if (it.cardSerial == cardSerial && it.pin.pinType == pinType) return it.pin
        }
        return null
    }

    @Synchronized
    fun updateTimer(pin: PIN): Boolean {
        storage.forEach {
            if (it.pin == pin) {
                // Adds to the time that remains, so 30 seconds left becomes 150 with the default
                // of 120.
                it.seconds += defSeconds
                return true
            }
        }
        return false
    }

    @Synchronized
    fun clear() {
        Log.d(TAG, "clear")
        // Makes tickLoop exit once its current delay ends.
        stopped = true
        if (isActive()) {
            // Entries are taken out while the lock is held, and their receivers are notified only
            // after the old loop job has finished.
            val s = extractStorage()
            val job = mainJob
            mainJob = null
            coroutineScope.launch {
                job?.cancelAndJoin()
                for (es in s) {
                    coroutineScope.launch { es.receiver.lost(es.pin, es.cardSerial) }
                }
            }
        }
    }

    @Synchronized
    fun start() {
        Log.d(TAG, "start, mainJob=$mainJob")
        stopped = false
        // A finished loop sets mainJob to null itself, so this call starts a new loop after clear
        // or expiry.
        if (mainJob == null || mainJob?.isCancelled == true) {
            mainJob = coroutineScope.launch {
                tickLoop()
            }
        }
    }

    private suspend fun tickLoop() {
        Log.d(TAG, "tickLoop start")
        var loop = 1
        while (!stopped) {
            Log.v(TAG, "tickLoop: $loop")
            loop++
            delay(1000)
            // stopped is checked again after the delay, so no tick is scheduled after clear.
            if (!stopped && isActive()) {
                // tick takes the instance lock, so it runs in its own coroutine instead of inside
                // the loop.
                coroutineScope.launch { tick() }
            }
        }
        mainJob?.cancel()
        mainJob = null
        Log.d(TAG, "tickLoop finish")
    }

    @Synchronized
    fun tick() {
        val s = mutableSetOf<StorageElement>()
        storage.forEach {
            // An entry with 1 second left reaches 0 here and is reported lost on this same tick.
            val secs = it.tick()
            if (secs > 0) {
                coroutineScope.launch {
                    Log.d(TAG, "tick for $it")
                    it.receiver.tick(it.pin, it.cardSerial, secs)
                }
            } else {
                coroutineScope.launch {
                    Log.d(TAG, "lost for $it")
                    it.receiver.lost(it.pin, it.cardSerial)
                }
                // Expired entries are removed after the iteration, because removing them inside
                // forEach would throw a concurrent modification error.
                s.add(it)
            }
        }
        storage.removeAll(s)
        s.clear()
        // Once the last entry is gone, clear stops the loop; storage is already empty, so it sends
        // no more lost calls.
        if (storage.size == 0) clear()
    }

    private fun extractStorage(): List<StorageElement> {
        val s = mutableListOf<StorageElement>()
        s.addAll(storage)
        storage.clear()
        return s
    }

    private fun findTime(cardSerial: String, pinType: PinType): Int {
        storage.forEach {
            if (it.cardSerial == cardSerial && it.pin.pinType == pinType) {
                return it.seconds
            }
        }
        return 0
    }

    class StorageElement(
        val pin: PIN,
        val cardSerial: String,
        val receiver: PinTimeEventReceiver,
        var seconds: Int
    ) {
        /**
         * Returns the remaining seconds after the decrement.
         */
        fun tick(): Int {
            seconds--
            return seconds
        }

        // Elements are identified by card serial and PIN type only
        override fun equals(other: Any?): Boolean {
            return if (other is StorageElement) {
                other.cardSerial == cardSerial && other.pin.pinType == pin.pinType
            } else {
                super.equals(other)
            }
        }

        /**
         * Uses the same two fields as equals, so equal elements hash alike.
         */
        override fun hashCode(): Int {
            var result = pin.pinType.hashCode()
            result = 31 * result + cardSerial.hashCode()
            return result
        }

    }
}
