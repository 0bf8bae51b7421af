/*
 * Supplies the current card's serial as a nullable string.
 */
package by.peltelin.avid.android.avidreader.intf

interface CardSerialProvider {
    
    
    fun getCurrentCardSerial(): String?
}
