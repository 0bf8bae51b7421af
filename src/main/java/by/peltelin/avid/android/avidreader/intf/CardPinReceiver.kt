/*
 * Receives a card together with its PIN, or cancel via Cancellable.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.db.Card

interface CardPinReceiver : Cancellable {
    
    fun receiveCard(card: Card, pin: PIN)
}
