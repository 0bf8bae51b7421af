/*
 * Holds one current card in memory and tells an optional listener when it is set or cleared.
 */
package by.peltelin.avid.android.avidreader.id_card

import android.util.Log

import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.intf.CardEventListener
import by.peltelin.avid.android.avidreader.intf.CardProvider

class CardHolder(var cardEventListener: CardEventListener?) : CardProvider {
    private var currentCard: Card? = null

    override fun getCurrentCard(): Card? = currentCard

    /**
     * Returns an empty string when no card is held.
     */
    override fun getCurrentCardSerial(): String = currentCard?.serial ?: ""

    override fun setCurrentCard(card: Card?) {
        Log.v(TAG, "setCurrentCard: card=${card?.serial}")
        currentCard = card
        cardEventListener?.apply {
            // Setting null replaces the card without any listener call; only clearCurrentCard
            // sends onCardCleared.
            card?.let { onCardAdded(it) }
        }
    }

    override fun clearCurrentCard() {
        Log.d(TAG, "clearCurrentCard")
        val card = currentCard
        currentCard = null
        // The listener receives the card just removed, which is null if none was held.
        cardEventListener?.onCardCleared(card)
    }

    override fun isCurrentCardLoaded(): Boolean {
        return currentCard != null
    }
    companion object{
        private const val TAG = "CardHolder"
    }

}
