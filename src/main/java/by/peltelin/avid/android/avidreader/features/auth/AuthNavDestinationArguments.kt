/*
 * Names the query arguments that route templates declare as placeholders and that navigation calls
 * fill with values.
 */
package by.peltelin.avid.android.avidreader.features.auth

object AuthNavDestinationArguments {
    const val SESSION_ID = "SESSION_ID"
    const val WRONG_PIN1 = "WRONG_PIN1"
    const val WRONG_CARD = "WRONG_CARD"
    const val PIN1_ATTEMPTS = "PIN1_ATTEMPTS"
    const val ERROR_TEXT = "ERROR_TEXT"
    const val DESCRIPTION = "DESCRIPTION"
}
