/*
 * Code types used in operation flows, each with its required input length.
 */
package by.peltelin.avid.android.avidreader.features.manage

enum class OpType(val length: Int) {
    PIN1NEW(6), PIN2NEW(7),
    PIN1OLD(6), PIN2OLD(7),
    PUK(10), CAN(6),
    PIN1(6)
}
