/*
 * Throwable with a fixed message and no cause; it extends Throwable, not Exception.
 */
package by.peltelin.avid.android.avidreader.usecases

class WrongCardPresented : Throwable("PIN does not match to the card.")
