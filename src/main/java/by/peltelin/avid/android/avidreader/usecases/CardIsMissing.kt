/*
 * Error signalling that a card value is null; it has a fixed message and no cause.
 */
package by.peltelin.avid.android.avidreader.usecases

class CardIsMissing : Throwable("Card class value is null.")
