/*
 * Builds the route templates for the auth feature's screens. Each template is a screen name
 * followed by query arguments whose values are {NAME} placeholders. Navigation calls keep the part
 * before "?" and append real values under the same argument names.
 */
package by.peltelin.avid.android.avidreader.features.auth

object AuthNavDestinations {
    /**
     * Wraps each argument name in braces, so SESSION_ID becomes {SESSION_ID}, the placeholder form
     * that the route templates use.
     */
    private const val SESSION_ID_ARG = "{${AuthNavDestinationArguments.SESSION_ID}}"
    private const val WRONG_PIN1_ARG = "{${AuthNavDestinationArguments.WRONG_PIN1}}"
    private const val WRONG_CARD_ARG = "{${AuthNavDestinationArguments.WRONG_CARD}}"
    private const val PIN1_ATTEMPTS_ARG = "{${AuthNavDestinationArguments.PIN1_ATTEMPTS}}"
    private const val ERROR_TEXT_ARG = "{${AuthNavDestinationArguments.ERROR_TEXT}}"
    private const val DESCRIPTION_ARG = "{${AuthNavDestinationArguments.DESCRIPTION}}"

    /**
     * Has no query part, so this route is just the bare screen name and popUpTo can match it
     * directly.
     */
    const val PRELOADER_SCREEN_ROUTE = AuthFeatureScreens.PRELOADER_SCREEN

    /**
     * Expands to
     * INFO_SCREEN?SESSION_ID={SESSION_ID}&WRONG_PIN1={WRONG_PIN1}&PIN1_ATTEMPTS={PIN1_ATTEMPTS}&WRONG_CARD={WRONG_CARD}.
     */
    const val INFO_SCREEN_ROUTE = "${AuthFeatureScreens.INFO_SCREEN}" +
            "?${AuthNavDestinationArguments.SESSION_ID}=$SESSION_ID_ARG" +
            "&${AuthNavDestinationArguments.WRONG_PIN1}=$WRONG_PIN1_ARG" +
            "&${AuthNavDestinationArguments.PIN1_ATTEMPTS}=$PIN1_ATTEMPTS_ARG" +
            "&${AuthNavDestinationArguments.WRONG_CARD}=$WRONG_CARD_ARG"

    /**
     * DESCRIPTION is free text, so callers pass it through Uri.encode before putting it in the
     * query.
     */
    const val PIN1_INPUT_SCREEN_ROUTE = "${AuthFeatureScreens.PIN1_INPUT_SCREEN}" +
            "?${AuthNavDestinationArguments.SESSION_ID}=$SESSION_ID_ARG" +
            "&${AuthNavDestinationArguments.WRONG_PIN1}=$WRONG_PIN1_ARG" +
            "&${AuthNavDestinationArguments.PIN1_ATTEMPTS}=$PIN1_ATTEMPTS_ARG" +
            "&${AuthNavDestinationArguments.DESCRIPTION}=$DESCRIPTION_ARG"

    const val PIN1_BIOMETRIC_SCREEN_ROUTE = "${AuthFeatureScreens.PIN1_BIOMETRIC_SCREEN}" +
            "?${AuthNavDestinationArguments.SESSION_ID}=$SESSION_ID_ARG"

    const val CARD_INTERACT_SCREEN_ROUTE = "${AuthFeatureScreens.CARD_INTERACT_SCREEN}" +
            "?${AuthNavDestinationArguments.SESSION_ID}=$SESSION_ID_ARG"

    /**
     * Here ERROR_TEXT comes before SESSION_ID. The error text is URI-encoded by callers before it
     * goes into the query.
     */
    const val ERROR_SCREEN_ROUTE = "${AuthFeatureScreens.ERROR_SCREEN}" +
            "?${AuthNavDestinationArguments.ERROR_TEXT}=$ERROR_TEXT_ARG" +
            "&${AuthNavDestinationArguments.SESSION_ID}=$SESSION_ID_ARG"
}
