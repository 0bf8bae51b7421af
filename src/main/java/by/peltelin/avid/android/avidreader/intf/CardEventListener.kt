/*
 * Listener told when a card is added or cleared; the cleared card may be null.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.db.Card

interface CardEventListener {
    
    
    fun onCardAdded(card: Card)

    fun onCardCleared(card: Card?)
}
