/*
 * Argument keys shared by the route patterns and by the code that fills their placeholders.
 */
package by.peltelin.avid.android.avidreader.features.adding

object AddCardNavDestinationArguments {
    const val PIN_VALUE = "PIN_VALUE"
    const val WRONG_PIN = "WRONG_PIN"
    const val PIN_ATTEMPTS = "PIN_ATTEMPTS"
    const val ERROR_TEXT = "ERROR_TEXT"
}
