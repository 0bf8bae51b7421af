/*
 * Route patterns for the add-card screens: each is a screen name followed by query arguments whose
 * placeholder is the key in braces.
 */
package by.peltelin.avid.android.avidreader.features.adding

object AddCardNavDestinations {
    /**
     * AddCardNavActions finds placeholders by building "{KEY}" from these same constants, so both
     * forms must stay in step for the replacement to match.
     */
    const val PIN_INPUT_SCREEN_ROUTE = "${AddCardFeatureScreens.PIN_INPUT_SCREEN}" +
            "?${AddCardNavDestinationArguments.WRONG_PIN}={${AddCardNavDestinationArguments.WRONG_PIN}}" +
            "&${AddCardNavDestinationArguments.PIN_ATTEMPTS}={${AddCardNavDestinationArguments.PIN_ATTEMPTS}}"

    /**
     * No query part, so navigation can use this string directly.
     */
    const val SUCCESS_SCREEN_ROUTE = AddCardFeatureScreens.SUCCESS_SCREEN

    const val CARD_INTERACT_SCREEN_ROUTE = "${AddCardFeatureScreens.CARD_INTERACT_SCREEN}" +
            "?${AddCardNavDestinationArguments.PIN_VALUE}={${AddCardNavDestinationArguments.PIN_VALUE}}"

    const val SAVE_PIN_SCREEN_ROUTE = "${AddCardFeatureScreens.SAVE_PIN_SCREEN}" +
            "?${AddCardNavDestinationArguments.PIN_VALUE}={${AddCardNavDestinationArguments.PIN_VALUE}}"

    const val ERROR_SCREEN_ROUTE = "${AddCardFeatureScreens.ERROR_SCREEN}" +
            "?${AddCardNavDestinationArguments.ERROR_TEXT}={${AddCardNavDestinationArguments.ERROR_TEXT}}"
}
