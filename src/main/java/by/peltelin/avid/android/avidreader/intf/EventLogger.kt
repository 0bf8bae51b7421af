package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.db.Card

/**
 * A logger for App critical events
 */
interface EventLogger {

    /**
     * Takes no argument, unlike the card events below.
     */
    fun logEventAppStart()

    fun logEventCardActivated(card: Card)

    fun logEventCardRegistered(card: Card)
}
