package by.peltelin.avid.android.avidreader.intf

/**
 * Subclass of [CardReceiver] allowing not to receive any card
 */
interface AnyCardReceiver : CardReceiver {
    
    
    /**
     * Called instead of receiveCard when no card is chosen.
     */
    fun receiveNoCard()
}
