/*
 * Declares the route pattern for each signing screen. Each {KEY} placeholder names an argument
 * from SignNavDestinationArguments, and the routes built in SignNavActions must follow these
 * shapes.
 */
package by.peltelin.avid.android.avidreader.features.sign

import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.ERROR_TEXT
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.PIN_ATTEMPTS
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.SESSION_ID
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_CARD
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_PIN

object SignNavDestinations {
    const val PRELOADER_SCREEN_ROUTE = "PRELOADER_SCREEN"

    /**
     * After substitution this reads INFO_SCREEN?SESSION_ID={SESSION_ID}, the same literal that
     * SignNavActions pops to.
     */
    const val INFO_SCREEN_ROUTE = "INFO_SCREEN?$SESSION_ID={$SESSION_ID}"

    const val PIN2_BIOMETRIC_SCREEN_ROUTE =
        "PIN2_BIOMETRIC_SCREEN?$SESSION_ID={$SESSION_ID}"

    const val BIOMETRIC_SCREEN_ROUTE = "BIOMETRIC_SCREEN?$SESSION_ID={$SESSION_ID}"

    /**
     * All four PIN arguments appear as query parameters in a fixed order, and the PIN2 route below
     * repeats this shape.
     */
    const val PIN1_INPUT_SCREEN_ROUTE = "PIN1_INPUT_SCREEN?" +
            "$SESSION_ID={$SESSION_ID}&" +
            "$WRONG_PIN={$WRONG_PIN}&" +
            "$PIN_ATTEMPTS={$PIN_ATTEMPTS}&" +
            "$WRONG_CARD={$WRONG_CARD}"

    const val PIN2_INPUT_SCREEN_ROUTE = "PIN2_INPUT_SCREEN?" +
            "$SESSION_ID={$SESSION_ID}&" +
            "$WRONG_PIN={$WRONG_PIN}&" +
            "$PIN_ATTEMPTS={$PIN_ATTEMPTS}&" +
            "$WRONG_CARD={$WRONG_CARD}"

    const val CARD_INTERACT_SCREEN_ROUTE =
        "CARD_INTERACT_SCREEN?$SESSION_ID={$SESSION_ID}"

    /**
     * ERROR_TEXT comes first here, the same order used when the error route is built.
     */
    const val ERROR_SCREEN_ROUTE = "ERROR_SCREEN?" +
            "$ERROR_TEXT={$ERROR_TEXT}&" +
            "$SESSION_ID={$SESSION_ID}"
}
