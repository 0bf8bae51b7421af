/*
 * Carries a PIN, optionally with the card serial it belongs to; caching is on unless the caller
 * turns it off.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

data class PinInput(val pin: String?, val cardSerial: String? = null, val shouldBeCached: Boolean = true)
