/*
 * The four PIN kinds; PinTypes parses and prints them by their enum names.
 */
package by.peltelin.avid.android.avidreader.app

enum class PinType {
    PIN1, PIN2, PUK, CAN
}
