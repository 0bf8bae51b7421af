/*
 * Reads, sets or clears the current card, which may be null, and reports whether it is loaded.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.db.Card

interface CardProvider : CardSerialProvider {
    
    
    fun getCurrentCard(): Card?
    
    
    fun isCurrentCardLoaded(): Boolean
    
    
    fun setCurrentCard(card: Card?)

    fun clearCurrentCard()
}
