/*
 * A PIN that carries a replacement value; its close does nothing.
 */
package by.peltelin.avid.android.avidreader.app

class PIN2Change(pinType: PinType, pinValue: String, val newPinValue: String)
    : PIN(pinType, pinValue) {

    override fun close() {
    }
}
