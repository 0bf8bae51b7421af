/*
 * Holds the argument keys shared by route patterns and the routes built from them.
 */
package by.peltelin.avid.android.avidreader.features.sign

object SignNavDestinationArguments {
    const val SESSION_ID = "SESSION_ID"
    const val WRONG_PIN = "WRONG_PIN"
    const val ERROR_TEXT = "ERROR_TEXT"
    const val PIN_ATTEMPTS = "PIN_ATTEMPTS"
    const val WRONG_CARD = "WRONG_CARD"
}
