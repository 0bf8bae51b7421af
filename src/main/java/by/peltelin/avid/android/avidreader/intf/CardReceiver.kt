/*
 * Receives a single card, or cancel through the inherited Cancellable.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.db.Card

interface CardReceiver : Cancellable {
    
    
    fun receiveCard(card: Card)
}
